/*
 * Holds one user's identity, session token and body profile as public string fields; Serializable
 * lets instances be passed or stored whole.
 */
package com.peldetix.doctors.im.bean;

import java.io.Serializable;

public  class UserBean implements Serializable {
	private static final long serialVersionUID = 5557590223532891584L;

	public String id;
	public String uuid;
	public String token;
	public String nickname;
	public String head;
	public String weight;
	public String height;
	public String sex;
	public String memberType;

	@Override
	public String toString() {
		// Only id, token, uuid, nickname and head are printed, under the label UserLoginInfo; the
		// other fields are left out.
		return "UserLoginInfo [id=" + id + ", token=" + token + ", uuid="
				+ uuid + ", nickname=" + nickname + ", head=" + head + "]";
	}

}
