/*
 * Lazily created singleton that builds and remembers the voice directory. initDirs must be called
 * first, or getVoicePath returns null.
 */
package com.quavivex.common.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用的媒体目录: 语音在 <应用外部文件目录>/<应用名>/<子目录>/voice
 */
public class PathUtil {

	private static PathUtil instance;
	private File voicePath;

	public static PathUtil getInstance() {
		if (instance == null)
			instance = new PathUtil();
		return instance;
	}

	public void initDirs(String appName, String subDir, Context context) {
		File root = context.getExternalFilesDir(null);
		// Falls back to internal storage when external storage is not available.
		if (root == null)
			root = context.getFilesDir();
		root = new File(root, appName + File.separator + subDir);
		voicePath = new File(root, "voice");
		// Creates any missing parent directories too; the result is not checked.
		voicePath.mkdirs();
	}

	public File getVoicePath() {
		return voicePath;
	}
}
