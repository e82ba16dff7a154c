// Stand-in for the Baidu face liveness SDK (com.baidu.idl, not served; a camera and an outside service): LivenessValueModel,
// the actions asked for, how many of them, and the score a liveness check must reach.
package com.baidu.idl.facelive.api.entity;

import java.util.ArrayList;
import java.util.List;

public class LivenessValueModel {
    public List<String> actionList = new ArrayList<>();
    public int actionRandomNumber;
    public float livenessScore;
}
