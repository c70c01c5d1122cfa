package com.nortetia.controller.event;

/**
 * JSON command that asks the projector for information: type 240 with "wifi" for its network,
 * 310 with a package name for whether that app is visible. The device answers with a frame of
 * the same type.
 */
public class GetReceiverInfoEvent {
    public int type;
    public String v1;
    public String v2;
    public String v3;
    public String v4;
    public String v5;
    public String v6;

    public GetReceiverInfoEvent(int type, String v1, String v2, String v3, String v4, String v5, String v6) {
        this.type = type;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
        this.v5 = v5;
        this.v6 = v6;
    }
}
