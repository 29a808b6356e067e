package com.obnolix.zhongchou.vo;

import java.util.HashMap;
import java.util.List;

/**
 * Every field stays null until its setter runs. Getters hand back the stored list itself, so a
 * caller's edits change this object.
 */
public class YSHAttr
{
	private List<YSHMember> team;
	private YSHIntro intro;
	private YSHAttach attach;
	private List<HashMap<String, String> > catgory;

	/**   
	 * @return team   
	 */
	public List<YSHMember> getTeam() {
		return team;
	}

	/**   
	 * @param team the team to set   
	 */
	public void setTeam(List<YSHMember> team) {
		this.team = team;
	}

	/**   
	 * @return intro   
	 */
	public YSHIntro getIntro() {
		return intro;
	}

	/**   
	 * @param intro the intro to set   
	 */
	public void setIntro(YSHIntro intro) {
		this.intro = intro;
	}

	/**   
	 * @return attach   
	 */
	public YSHAttach getAttach() {
		return attach;
	}

	/**   
	 * @param attach the attach to set   
	 */
	public void setAttach(YSHAttach attach) {
		this.attach = attach;
	}

	public List<HashMap<String, String> > getCatgory() {
		return catgory;
	}

	/**
	 * Keeps the caller's list reference as given, without copying it.
	 */
	public void setCatgory(List<HashMap<String, String> > catgory) {
		this.catgory = catgory;
	}
}
