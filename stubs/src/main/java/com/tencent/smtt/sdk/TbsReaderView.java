// Stand-in for Tencent X5's TbsReaderView (document reader): a plain view that shows the path of
// the file it was asked to open.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class TbsReaderView extends TextView {

	public interface ReaderCallback {
		void onCallBackAction(Integer actionType, Object args, Object result);
	}

	public TbsReaderView(Context context, ReaderCallback callback) {
		super(context);
	}

	/** Every format is accepted, since only the path is shown. */
	public boolean preOpen(String fileType, boolean isDownload) {
		return true;
	}

	public void openFile(Bundle bundle) {
		setText(bundle.getString("filePath"));
	}

	public void onStop() {
	}
}
