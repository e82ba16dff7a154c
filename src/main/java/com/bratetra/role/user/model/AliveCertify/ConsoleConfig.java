/*
 * Holds fixed face-check settings read only through getters. With no setters, every instance keeps
 * the values set here and in the constructor.
 */
package com.bratetra.role.user.model.AliveCertify;

import java.util.ArrayList;
import java.util.List;

/**
 * Face-check settings: quality thresholds, head-pose limits and the liveness mode
 * (faceLiveType 0 colour + action, 1 action, 2 silent).
 */
public class ConsoleConfig {

    /**
     * Image quality limit on blur.
     */
    private float blur = 0.5f;
    /**
     * Illumination must lie between this lower bound and maxIllumination, 40 to 220.
     */
    private float illumination = 40f;
    private float maxIllumination = 220f;
    /**
     * One occlusion limit per face region, seven regions, each 0.8.
     */
    private float leftEyeOcclu = 0.8f;
    private float rightEyeOcclu = 0.8f;
    private float noseOcclu = 0.8f;
    private float mouthOcclu = 0.8f;
    private float leftCheekOcclu = 0.8f;
    private float rightCheekOcclu = 0.8f;
    private float chinOcclu = 0.8f;
    /**
     * Head-pose limits; yaw is held tighter, at 18, than pitch and roll, at 20.
     */
    private int pitch = 20;
    private int yaw = 18;
    private int roll = 20;
    /**
     * 1 selects the action-only liveness mode.
     */
    private int faceLiveType = 1;
    /**
     * getActions returns this same list, so a caller's changes show in this config.
     */
    private List<String> actions = new ArrayList<>();
    /**
     * How many actions are required.
     */
    private int faceActionNum = 1;
    private float liveScore = 0.8f;

    /**
     * The default actions are eye and mouth, in that order.
     */
    public ConsoleConfig() {
        actions.add("eye");
        actions.add("mouth");
    }

    public float getBlur() {
        return blur;
    }

    public float getIllumination() {
        return illumination;
    }

    public float getMaxIllumination() {
        return maxIllumination;
    }

    public float getLeftEyeOcclu() {
        return leftEyeOcclu;
    }

    public float getRightEyeOcclu() {
        return rightEyeOcclu;
    }

    public float getNoseOcclu() {
        return noseOcclu;
    }

    public float getMouthOcclu() {
        return mouthOcclu;
    }

    public float getLeftCheekOcclu() {
        return leftCheekOcclu;
    }

    public float getRightCheekOcclu() {
        return rightCheekOcclu;
    }

    public float getChinOcclu() {
        return chinOcclu;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public int getRoll() {
        return roll;
    }

    public int getFaceLiveType() {
        return faceLiveType;
    }

    public List<String> getActions() {
        return actions;
    }

    public int getFaceActionNum() {
        return faceActionNum;
    }

    public float getLiveScore() {
        return liveScore;
    }
}
