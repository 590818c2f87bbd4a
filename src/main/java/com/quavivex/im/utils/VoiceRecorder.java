/*
 * Records microphone audio to a 3GP file with the AMR narrowband codec and plays audio files with
 * a short-lived MediaPlayer. startRecording creates a new MediaRecorder and an output file in
 * PathUtil's voice directory. stopRecoding stops and releases that same recorder and returns the
 * file size. Calls must therefore alternate: start, then stop. stopRecoding needs a prior
 * startRecording, because recorder is set only there.
 */
package com.quavivex.im.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import com.quavivex.common.utils.PathUtil;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
	
    /**
     * Recorder from the latest startRecording; each start replaces it.
     */
    private MediaRecorder recorder;
	/**
	 * Output file of the latest recording, read by stopRecoding for its size.
	 */
	private File audioFile;
	
	public static final int INVALID_FILE = 1;
	
	public VoiceRecorder(Handler handler){
	    
	}
	
	
	/**
	 * start recording to the file
	 */
	public void startRecording(String rootPath,String toChatUsername,Context appContext) {
		recorder = new MediaRecorder();
		// MediaRecorder requires source, then output format, then encoder, then output file, all
		// before prepare.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// The name holds the chat user and the current milliseconds, so repeated recordings to one
		// user get distinct files.
		audioFile = new File(PathUtil.getInstance().getVoicePath(), getVoiceFileName(toChatUsername));
		recorder.setOutputFile(audioFile.getAbsolutePath());
		try {
            // A prepare failure is printed and not rethrown.
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
		recorder.start();
	}
	
	public void discardRecording(){}
	
    public void playAudio(String path){
        // The player is released once playback completes, or at once if it cannot play.
        MediaPlayer mPlayer = new MediaPlayer();
        // The listener receives the finished player, so release frees exactly this instance.
        mPlayer.setOnCompletionListener(MediaPlayer::release);
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // A player that fails to load or prepare is released here, because its completion
            // callback will never fire.
            mPlayer.release();
        }
    }
	
	/**
	 * stop the recording
	 * @return size in bytes of the recorded file, 0 if none
	 */
	public long stopRecoding(){
	    // After release this recorder cannot be reused; the next recording needs a new
	    // startRecording.
	    recorder.stop();
	    recorder.release();
	    // length() is 0 for a missing file, so a null, empty or absent file all give 0.
	    return audioFile != null && audioFile.length() > 0 ? audioFile.length() : 0;
	}
	
	public String getVoiceFileName(String toChatUsername){
	    
	    // For example user u1 at time 1000 gives recorderu1_1000.3gp, with no separator between
	    // the prefix and the name.
	    return "recorder"+toChatUsername+"_"+System.currentTimeMillis() + ".3gp";
	}

    /**
     * get rootPath for voice storing
     */
    public String getVoiceFilePath() {
        return PathUtil.getInstance().getVoicePath().getAbsolutePath();
    }
	
}
