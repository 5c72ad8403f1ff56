package com.DorvoLor.amirshahzadvideonaats;

import androidx.appcompat.app.AppCompatActivity;

// The launcher and main screen; its theme's action bar shows the app's name
public class MainActivity extends AppCompatActivity {
}
