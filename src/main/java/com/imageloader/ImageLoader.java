package com.imageloader;

/**
 * LiveStreamingActivity declares a field of this type and calls nothing on it.
 */
public class ImageLoader {
}
