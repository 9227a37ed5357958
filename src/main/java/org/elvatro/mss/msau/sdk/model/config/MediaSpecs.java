/*
 * Holds the eKYC recording settings. All eight values are set once in the constructor and exposed
 * only through getters. EkycVideoQualities builds its QCIF preset from this class.
 */
package org.elvatro.mss.msau.sdk.model.config;

import java.io.Serializable;

/**
 * Recording settings of the eKYC video. Encoder names are MediaRecorder names such as "H264" or
 * "AAC".
 */
public class MediaSpecs implements Serializable {
    private int videoWidth;
    private int videoHeight;
    /**
     * Bits per second, for example 192_000 in the QCIF preset.
     */
    private int videoBitRate;
    private int videoFrameRate;
    private String videoEncoder;
    private String audioEncoder;
    /**
     * Samples per second, for example 16_000 in the QCIF preset; audioBitRate is in bits per
     * second, like videoBitRate.
     */
    private int audioSamplingRate;
    private int audioBitRate;

    /**
     * Several neighbouring int parameters share a type, so swapping two arguments still compiles;
     * keep the order width, height, video bit rate, frame rate.
     */
    public MediaSpecs(int videoWidth, int videoHeight, int videoBitRate, int videoFrameRate, String videoEncoder,
                      String audioEncoder, int audioSamplingRate, int audioBitRate) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoBitRate = videoBitRate;
        this.videoFrameRate = videoFrameRate;
        this.videoEncoder = videoEncoder;
        this.audioEncoder = audioEncoder;
        this.audioSamplingRate = audioSamplingRate;
        this.audioBitRate = audioBitRate;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoBitRate() {
        return videoBitRate;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public String getVideoEncoder() {
        return videoEncoder;
    }

    public String getAudioEncoder() {
        return audioEncoder;
    }

    public int getAudioSamplingRate() {
        return audioSamplingRate;
    }

    public int getAudioBitRate() {
        return audioBitRate;
    }
}
