/*
 * Mutable redeem form: the first group holds what is sent, the second the dialog's raw input,
 * including local photo files next to the list of image urls.
 */
package net.ellazo.bean;

import java.io.File;
import java.util.List;

/**
 * What a redeem sends (RedeemActionV2). name, paypal, type and photos are the form as the redeem
 * dialog fills it in, before its photos are uploaded.
 */
public class RedeemRequest {

    public int goodsId;
    public String remark;
    public int costType;
    public String nickName;
    public String email;
    public int gender;
    public String country;
    public String payAccount;
    public int payAccountType;
    public List<String> redeemImages;

    public String name;
    public String paypal;
    public int type;
    public List<File> photos;
}
