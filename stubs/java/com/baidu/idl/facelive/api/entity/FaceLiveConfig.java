// Stand-in for the Baidu face liveness SDK (com.baidu.idl, not served; a camera and an outside service): FaceLiveConfig, the
// face quality thresholds and liveness settings; kept only, since no camera checks faces here.
package com.baidu.idl.facelive.api.entity;

/**
 * Each setter only keeps its value in a field that no code here reads back; only the liveness
 * model has a getter. No face is scored against these thresholds, and the colour and action
 * liveness flags change nothing.
 */
public class FaceLiveConfig {
    private boolean showResultView;
    private float blurness;
    private float brightness;
    private float brightnessMax;
    private float occlusionLeftEye;
    private float occlusionRightEye;
    private float occlusionNose;
    private float occlusionMouth;
    private float occlusionLeftContour;
    private float occlusionRightContour;
    private float occlusionChin;
    private int headPitch;
    private int headYaw;
    private int headRoll;
    private int outputImageType;
    private boolean ignoreRecordError;
    private boolean activeStrict;
    private boolean openColorLive;
    private boolean openActionLive;
    private LivenessValueModel livenessValueModel = new LivenessValueModel();

    public void setShowResultView(boolean showResultView) {
        this.showResultView = showResultView;
    }

    public void setBlurnessValue(float value) {
        blurness = value;
    }

    public void setBrightnessValue(float value) {
        brightness = value;
    }

    public void setBrightnessMaxValue(float value) {
        brightnessMax = value;
    }

    public void setOcclusionLeftEyeValue(float value) {
        occlusionLeftEye = value;
    }

    public void setOcclusionRightEyeValue(float value) {
        occlusionRightEye = value;
    }

    public void setOcclusionNoseValue(float value) {
        occlusionNose = value;
    }

    public void setOcclusionMouthValue(float value) {
        occlusionMouth = value;
    }

    public void setOcclusionLeftContourValue(float value) {
        occlusionLeftContour = value;
    }

    public void setOcclusionRightContourValue(float value) {
        occlusionRightContour = value;
    }

    public void setOcclusionChinValue(float value) {
        occlusionChin = value;
    }

    public void setHeadPitchValue(int value) {
        headPitch = value;
    }

    public void setHeadYawValue(int value) {
        headYaw = value;
    }

    public void setHeadRollValue(int value) {
        headRoll = value;
    }

    public void setOutputImageType(int outputImageType) {
        this.outputImageType = outputImageType;
    }

    public void setIgnoreRecordError(boolean ignoreRecordError) {
        this.ignoreRecordError = ignoreRecordError;
    }

    public void setActiveStrict(boolean activeStrict) {
        this.activeStrict = activeStrict;
    }

    public void setIsOpenColorLive(boolean openColorLive) {
        this.openColorLive = openColorLive;
    }

    public void setIsOpenActionLive(boolean openActionLive) {
        this.openActionLive = openActionLive;
    }

    public LivenessValueModel getLivenessValueModel() {
        return livenessValueModel;
    }

    public void setLivenessValueModel(LivenessValueModel livenessValueModel) {
        this.livenessValueModel = livenessValueModel;
    }
}
