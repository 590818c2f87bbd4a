/*
 * An AlertDialog that asks for one line of text, with a title label and OK and cancel buttons. The
 * title and the initial text are stored in fields and copied into the views in onCreate, which
 * runs on first show. When an OkListener is set, OK hands it the EditText itself and closes the
 * dialog. Cancel notifies any CancelListener and always closes the dialog.
 */
package com.quavivex.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltevio.university.R;

public class ZtInputDialog extends AlertDialog {
	   private String name,title;
	    private TextView txt;
	    private EditText edName;
	    private OkListener okListener;
	    private CancelListener cancelListener;

	    
	    
	    public String getTitle() {
			return title;
		}

		/**
		 * This String overload only stores the title. The title reaches tvTitle in onCreate, so
		 * calling this after the first show changes nothing on screen.
		 */
		public void setTitle(String title) {
			this.title = title;
		}

		public ZtInputDialog(Context context) {
	        super(context);
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.dialog_input);
	        // AlertDialog may set FLAG_ALT_FOCUSABLE_IM; clearing it lets the soft keyboard open
	        // for the EditText.
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	        Button ok = (Button) findViewById(R.id.btn_ok);
	        txt=(TextView)findViewById(R.id.tvTitle);
	       edName=(EditText)findViewById(R.id.edName);
	        ok.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {	              
	                // Without an OkListener the OK button does nothing and the dialog stays open.
	                if (getOkListener() != null) {
	                    // 把值返回到主程序
	                	getOkListener().onOK(edName);
	                	cancel();
	                }
	            }
	        });
	        Button cancel = (Button) findViewById(R.id.btn_cancel);
	        cancel.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                if (getCancelListener() != null) {
	                    getCancelListener().onCancel(v);	
	                }
	              cancel();
	            }
	        });
	        txt.setText(getTitle());
	        txt.invalidate();
	        edName.setText(getName());
	        edName.invalidate();
	    }

	    public CancelListener getCancelListener() {
	        return cancelListener;
	    }

	    public void setCancelListener(CancelListener cancelListener) {
	        this.cancelListener = cancelListener;
	    }

	    public OkListener getOkListener() {
	        return okListener;
	    }

	    public void setOkListener(OkListener okListener) {
	        this.okListener = okListener;
	    }

	    public TextView getTxt() {
			return txt;
		}

		public void setTxt(TextView txt) {
			this.txt = txt;
		}

		public EditText getEdName() {
			return edName;
		}

	
		public String getName() {
			return name;
		}

		/**
		 * Before onCreate, edName is null, so only the field is stored and onCreate copies it in;
		 * after that the view is updated directly.
		 */
		public void setName(String name) {
			if(getEdName()!=null){
				getEdName().setText(name);
			}
			this.name = name;
		}

		public interface OkListener {
	        public void onOK(EditText edit);
	    }

	    public interface CancelListener {
	        public void onCancel(View view);
	    }
}
