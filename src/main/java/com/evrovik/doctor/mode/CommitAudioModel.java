/*
 * Holds an audio URL and a flag that the constructor sets to false.
 */
package com.evrovik.doctor.mode;

public class CommitAudioModel extends BaseModel{
	public boolean isAudio;
	public String audiourl;
	public CommitAudioModel(){
		this.isAudio = false;
	}
}
