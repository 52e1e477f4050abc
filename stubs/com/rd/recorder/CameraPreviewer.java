package com.rd.recorder;

import com.rd.recorder.api.ICameraPreviewer;

/**
 * Stand-in for the recorder's bare camera previewer (camera can't be had).
 */
public class CameraPreviewer implements ICameraPreviewer {
}
