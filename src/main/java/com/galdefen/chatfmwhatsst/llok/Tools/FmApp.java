/*
 * Plain data holder that Firebase fills from a snapshot through its getters and setters, giving
 * the properties admobFm, rewardFm, fbFm and nameFm; each is a string and stays null when the
 * snapshot lacks it.
 */
package com.galdefen.chatfmwhatsst.llok.Tools;

public class FmApp {
    private String fbFm;

    private String NameFm;
    private String admobFm;
    private String rewardFm;

    public String getAdmobFm() {
        return admobFm;
    }

    public void setAdmobFm(String admobFm) {
        this.admobFm = admobFm;
    }

    public String getRewardFm() {
        return rewardFm;
    }

    public void setRewardFm(String rewardFm) {
        this.rewardFm = rewardFm;
    }


    public String getFbFm() {
        return fbFm;
    }

    public void setFbFm(String fbFm) {
        this.fbFm = fbFm;
    }

    public String getNameFm() {
        return NameFm;
    }

    public void setNameFm(String nameFm) {
        NameFm = nameFm;
    }
}
