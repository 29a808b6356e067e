/*
 * Wraps a list of OwnProject in the field lottery_deal; the setter stores and the getter returns
 * the same list object, so changes made through either are shared, and the list is null until set.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class OwnProjects implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<OwnProject> lottery_deal;
    
    public ArrayList<OwnProject> getLottery_deal() {
        return lottery_deal;
    }
    
    public void setLottery_deal(ArrayList<OwnProject> lottery_deal) {
        this.lottery_deal = lottery_deal;
    }
    
}
