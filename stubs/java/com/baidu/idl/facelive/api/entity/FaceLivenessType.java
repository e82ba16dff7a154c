// Stand-in for the Baidu face liveness SDK (com.baidu.idl, not served; a camera and an outside service): FaceLivenessType.
package com.baidu.idl.facelive.api.entity;

public enum FaceLivenessType {
    COLORLIVENESS,
    ACTIONLIVENESS,
    SILENTLIVENESS
}
