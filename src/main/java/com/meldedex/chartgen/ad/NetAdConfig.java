/*
 * Holds ad settings read from a remote XML file: the ad type and the close button's type, delay
 * and size. Every field starts null and stays null unless the parser sets it. A null therefore
 * means the value was absent or didn't parse as an integer, so callers must check before unboxing.
 */
package com.meldedex.chartgen.ad;

/**
 * 从xml配置文件解析出的广告类型及关闭按钮配置
 */
public class NetAdConfig {

    private Integer type = null;
    private Integer closeBtnType = null;
    private Integer closeBtnMillis = null;
    private Integer closeBtnSizeDp = null;

    public NetAdConfig() {
        type = null;
        closeBtnType = null;
        closeBtnMillis = null;
        closeBtnSizeDp = null;
    }

    public Integer getType() {
        return type;
    }

    public Integer getCloseBtnMillis() { return closeBtnMillis; }

    public Integer getCloseBtnSizeDp() { return closeBtnSizeDp; }

    public Integer getCloseBtnType() { return closeBtnType; }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setCloseBtnMillis(Integer closeBtnMillis) { this.closeBtnMillis = closeBtnMillis; }

    public void setCloseBtnSizeDp(Integer closeBtnSizeDp) { this.closeBtnSizeDp = closeBtnSizeDp; }

    public void setCloseBtnType(Integer closeBtnType) { this.closeBtnType = closeBtnType; }
}
