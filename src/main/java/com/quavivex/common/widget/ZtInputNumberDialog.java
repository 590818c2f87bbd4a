/*
 * An AlertDialog for entering a whole number of zero or more, with title and subtitle labels, plus
 * and minus buttons, and OK and cancel. The int num is the shared state: setNum, the buttons and
 * the text watcher all write it, and the buttons step from num rather than from the text. The
 * watcher keeps num in step with what is typed and reports each accepted value to the
 * OnNumChangeListener. Title, subtitle, name and num are held in fields until onCreate puts them
 * into the views.
 */
package com.quavivex.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltevio.university.R;

public class ZtInputNumberDialog extends AlertDialog {
	   private String name,title,subTitle;
	    private TextView txt,subTxt;
	    private EditText edName;
	    private OkListener okListener;
	    private CancelListener cancelListener;
	    /**
	     * Optional. It is told of each accepted value, whether typed, stepped by the buttons, or
	     * set through setName or setNum once the views exist.
	     */
	    OnNumChangeListener onNumChangeListener;
	    Button addButton,subButton;
	    Context context;
	    
	    /**
	     * Current value, which the buttons and the watcher keep at zero or above; it starts at 0.
	     */
	    int num ;
	    
	    public String getSubTitle() {
			return subTitle;
		}

		public void setSubTitle(String subTitle) {
			this.subTitle = subTitle;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public ZtInputNumberDialog(Context context) {
	        super(context);
	        this.context = context;
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.dialog_input_number);
	        // Cleared so the soft keyboard can open for the number field.
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	        Button ok = (Button) findViewById(R.id.btn_ok);
	        txt=(TextView)findViewById(R.id.tvTitle);
	        subTxt =(TextView)findViewById(R.id.tvTitleSub);
	        edName=(EditText)findViewById(R.id.edName);
	        addButton=(Button)findViewById(R.id.btnAdd);
	        subButton=(Button)findViewById(R.id.btnSub);
	        // The shared OnButtonClickListener tells plus from minus by these tags.
	        addButton.setTag("+");
	        subButton.setTag("-");
	        edName.setInputType(InputType.TYPE_CLASS_NUMBER);
	        // Runs before the TextWatcher is attached, so this first text does not call
	        // onNumChange.
	        edName.setText(String.valueOf(num));
	        addButton.setOnClickListener(new OnButtonClickListener());
	        subButton.setOnClickListener(new OnButtonClickListener());
	        // From here on, every setText on edName runs afterTextChanged, including the name set
	        // below; a name of "5" therefore sets num to 5 and reports it.
	        edName.addTextChangedListener(new OnTextChangeListener());
	        ok.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {	              
	                // Without an OkListener the OK button does nothing.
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
	        // A name, when set, replaces the text set from num above; a null name keeps the number.
	        if (getName() != null) {
	        	edName.setText(getName());
	        }
	        edName.invalidate();
	        subTxt.setText(getSubTitle());
	        subTxt.invalidate();
	    }
	    
	    /**
	     * Parses the text after each change. Empty text sets num to 0 and reports it. A value of
	     * zero or more becomes num, the cursor moves to the end of the text and the value is
	     * reported.
	     */
	    class OnTextChangeListener implements TextWatcher{
	    	
	    	String numString;
	    	int numInt;

	        @Override
	        public void afterTextChanged(Editable s) {
	          numString=s.toString();
	          if(numString!=null&&!numString.equals("")){
	        	  // The field takes at most nine digits (maxLength in the layout), so parseInt cannot
	        	  // overflow int.
	        	  numInt=Integer.parseInt(numString);
		          if(numInt<0){
		        	  Toast.makeText(context, "请输入一个大于0的数字", Toast.LENGTH_SHORT).show();
		          }else{
		        	  edName.setSelection(edName.getText().toString().length());
		        	  num=numInt;
		        	  if(onNumChangeListener!=null){
			        	  onNumChangeListener.onNumChange(num);
			          }
		          }
	          }else{
	        	  num=0;
	        	  if(onNumChangeListener!=null){
		        	  onNumChangeListener.onNumChange(num);
		          }
	          }	          
	        }

	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count,
	                int after) {
	           

	        }

	        @Override
	        public void onTextChanged(CharSequence s, int start, int before,
	                int count) {
	            
	        }

	    }
	    
	    
	    /**
	     * Steps num by one, not the parsed text. Empty text resets to 0 instead of stepping. A
	     * step that would leave the range is undone without touching the text: minus at 0 gives -1
	     * and returns to 0, and plus at Integer.MAX_VALUE wraps negative and is undone.
	     */
	    class OnButtonClickListener implements View.OnClickListener{

	        @Override
	        public void onClick(View v) {
	            String numString=edName.getText().toString();
	            if(numString==null||numString.equals("")){
	            	num=0;
	            	edName.setText("0");
	            }else{
	            	if(v.getTag().equals("+")){
	                    ++num;
	                    if(num<0){
	                        num--;
	                    }else{
	                    	// setText also runs afterTextChanged, which reports the same num, so
	                    	// the listener hears each press twice.
	                    	edName.setText(String.valueOf(num));
	                    	if(onNumChangeListener!=null){
	                    		onNumChangeListener.onNumChange(num);
	                    	}
	                    }
	                     
	                }else if(v.getTag().equals("-")){
	                    --num;
	                    if(num<0){
	                        num++;
	                    }else{
	                    	edName.setText(String.valueOf(num));
	                    	if(onNumChangeListener!=null){
	                    		onNumChangeListener.onNumChange(num);
	                    	}
	                    }
	            	} 
	            }
	            
	        }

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
		 * After onCreate this setText goes through the watcher, so a numeric name also updates
		 * num.
		 */
		public void setName(String name) {
			if(getEdName()!=null){
				getEdName().setText(name);
			}
			this.name = name;
		}
		
		/**
		 * Before show() only num is kept; onCreate puts it in edName.
		 */
		public void setNum(int num){
			this.num=num;
			if(edName!=null){
				edName.setText(String.valueOf(num));
			}
		}
		
		/**
		 * This reads the field rather than num. It is 0 for empty text; the field's nine-digit
		 * limit keeps the text within int.
		 */
		public int getNum(){
			return edName.getText().toString().length()>0 ?Integer.parseInt(edName.getText().toString()) : 0;
		}

		public interface OkListener {
	        public void onOK(EditText edit);
	    }

	    public interface CancelListener {
	        public void onCancel(View view);
	    }
	    
	    /**
	     * May be set before or after show(), since the watcher and the buttons read the field at
	     * each change.
	     */
	    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener){
	    	this.onNumChangeListener=onNumChangeListener;
	    }
	    
	    /**
	     * Receives the new value, which is never below zero.
	     */
	    public interface OnNumChangeListener{
	    	public void onNumChange(int num);
	    }

	    
	    
}
