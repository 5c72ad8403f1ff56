package com.DorvoLor.amirshahzadvideonaats;

import androidx.appcompat.app.AppCompatActivity;

// The launcher and main screen
public class MainActivity extends AppCompatActivity {
}
