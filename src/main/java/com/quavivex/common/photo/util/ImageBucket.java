/*
 * Plain holder for one image folder: its name, its item list and a count.
 */
package com.quavivex.common.photo.util;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
