package com.bratetra.layout.activity.system;

import com.bratetra.layout.camera.CameraTakeVideoActivity;

/**
 * The video recorder of CameraTakeVideoActivity (its show records and returns {videoPath}).
 */
public class CameraDefineActivity extends CameraTakeVideoActivity {
}
