package com.bratetra.Manager;

import androidx.core.content.FileProvider;

/**
 * The file provider of authority com.bratetra.fileProvider, through which the open screens hand the
 * camera the file for a picture (the manifest's other FileProvider serves the update package under the
 * package's own ".provider" authority, and one provider class holds one authority).
 */
public class PhotoFileProvider extends FileProvider {
}
