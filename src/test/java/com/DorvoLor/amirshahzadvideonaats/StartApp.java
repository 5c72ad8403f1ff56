package com.DorvoLor.amirshahzadvideonaats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the app with the API stand-in and opens the details screen for -Dvideo=ID as a related video does
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // -Dvideo defaults to 1. Prints the same lines that AppTest.shown builds.
        System.out.print(AppTest.shown(AppTest.open(System.getProperty("video", "1"), false)));
    }
}
