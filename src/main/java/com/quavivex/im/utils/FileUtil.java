/*
 * Image and file helpers. Static methods turn a Bitmap (as JPEG at quality 60) or a whole file
 * into a Base64 string and format the current time. Instance methods work in the directory passed
 * to the constructor. saveBitmap writes there only when external storage is mounted and picks PNG
 * or JPEG from the file name. getAbsolutePath and isBitmapExists create that directory if it is
 * missing. Failures are printed or logged, and the Base64 methods return null after an I/O
 * failure.
 */
package com.quavivex.im.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {

    private final static String TAG = FileUtil.class.getSimpleName();
    /**
     * Directory for saved bitmaps, set once in the constructor; it is created only by
     * getAbsolutePath or isBitmapExists.
     */
    private String local_image_path;


    /**
     * Only the path is kept; the context is not stored.
     */
    public FileUtil(Context context, String image_path) {
        super();
        local_image_path=image_path;
    }


    /**
     *
     * @return 返回当前的日期如：2014-06-11 10时45分37秒
     */
    public static String getTime() {

        // A new formatter is built on each call, so concurrent callers share no SimpleDateFormat
        // state.
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH时mm分ss秒");
        Date curDate =new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /**
     * bitmap转base64字符串
     * @param bitmap
     * @return
     */

    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            // For a null bitmap encoding is skipped and the method returns null.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 60 of 100 is lossy, so decoding the result gives an approximation of the
                // bitmap, not its exact pixels.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // DEFAULT mode breaks the output into lines of 76 characters, so callers receive
                // those newlines as part of the string.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so repeating flush and close here
            // does no harm.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }



    //图片名转base64字符串    需要文件存在，否则会出错
    public static String fileToBase64(File file){
        String result = null;
        InputStream in = null;
        try{
            in = new FileInputStream(file);
            // For a FileInputStream on a regular file, available() gives the bytes left, which
            // serves as the buffer size.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            // Only the first length bytes are encoded, so a short read adds no trailing zero bytes
            // to the result.
            result = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            if(in != null) {
                try {
                    in.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }






    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();

        // Only MEDIA_MOUNTED counts; MEDIA_MOUNTED_READ_ONLY and every other state give false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }






    /** 保存方法 */
    public void saveBitmap(String bitmapName,Bitmap bitmap) {
        // This checks primary external storage, not local_image_path itself.
        if(!isExternalStorageWritable()){
            Log.i(TAG, "SD卡不可用，保存失败");
            return ;
        }
        if(bitmap!=null)
        {
            try {
                // The directory is not created here. Saving into a missing directory raises
                // FileNotFoundException, which is only logged, so getAbsolutePath or
                // isBitmapExists must run first.
                File f = new File(local_image_path, bitmapName);

                try (FileOutputStream fOut = new FileOutputStream(f)) {
                    // A name with png or PNG anywhere is saved as lossless PNG, for example a.png
                    // or png_1.jpg. Any other name, including a.Png, gets JPEG at quality 100.
                    if(bitmapName.indexOf("png")!=-1||bitmapName.indexOf("PNG")!=-1)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    else
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                }
                // The stream is closed on every path; failures are only logged.
            } catch(FileNotFoundException e){Log.i(TAG, e.getMessage());}
            catch(IOException e){Log.i(TAG, e.getMessage());}
        }
    }


    @SuppressLint("SdCardPath")
    public String  getAbsolutePath() {

        File file = new File(local_image_path);
        if(!file.exists()){
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }

        return local_image_path;
    }




    /**
     * 判断文件是否存在
     *
     * @return true:文件存在 false:文件不存在
     */
    @SuppressLint("SdCardPath")
    public boolean isBitmapExists(String bitmapName) {

        File file = new File(local_image_path);
        if(!file.exists()){
            file.mkdirs();
        }

        // Only existence is tested, so a directory with that name also counts as present.
        file=new File(file,bitmapName);
        return file.exists();
    }

}
