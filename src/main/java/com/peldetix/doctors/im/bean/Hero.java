/*
 * Holds a contact and derives a sort key from its nickname. The four-argument constructor converts
 * the nickname to pinyin with PinYinUtil and keeps the first character as firstLetter only if it
 * is an ASCII letter, otherwise '#'. compareTo orders by firstLetter, then by pinyin.
 */
package com.peldetix.doctors.im.bean;

import com.peldetix.doctors.im.util.PinYinUtil;
import com.peldetix.doctors.im.util.Tools;

import java.io.Serializable;

public class Hero implements Comparable<Hero>,Serializable{

	private static final long serialVersionUID = 876271272253042142L;

	public String usersId;
	public String nickname;
	public String head;
	public String token;
	public int state;
	public char firstLetter;
	public String pyName = "";
	private boolean canRemove = true;

	public Hero(String usersId, String head, String nickname, String token) {
		super();
		this.usersId = usersId;
		this.head = head;
		this.nickname = nickname;
		this.token = token;

		// A nickname that Tools.isNull accepts gets '#' and leaves pyName empty, so no pinyin
		// conversion or charAt(0) runs for it.
		if (Tools.isNull(nickname)) {
			firstLetter = '#';
		} else {
			pyName = PinYinUtil.covertHanziToPinyin(nickname);
			char first = pyName.charAt(0);
			if (first >= 'a' && first <= 'z') {
				firstLetter = first;
			} else if (first >= 'A' && first <= 'Z') {
				firstLetter = first;
			} else {
				firstLetter = '#';
			}
		}
	}

	public String getName() {

		return nickname;
	}

	public String getPyName() {
		return pyName;
	}

	public char getFirstLetter() {
		return firstLetter;
	}



	@Override
	public String toString() {
		return "Hero [usersId=" + usersId + ", nickname=" + nickname
				+ ", head=" + head + ", token=" + token + "]";
	}

	@Override
	public int compareTo(Hero lhs) {
		// Different letters compare by char code, so '#' (35) comes before 'A' (65), and lowercase
		// letters come after every uppercase one. For example, 'B' against 'D' gives 66 - 68 = -2,
		// so 'B' sorts first.
		if (firstLetter == lhs.firstLetter) {
			return pyName.compareTo(lhs.pyName);
		} else {
			return firstLetter - lhs.firstLetter;
		}
	}

	public Hero() {
		super();
	}

	/**
	 * Unlike the four-argument constructor, this one leaves firstLetter at char zero and pyName
	 * empty, so such a hero sorts before '#'.
	 */
	public Hero(String usersId, String head, String nickname, String token,
			boolean canRemove) {
		super();
		this.usersId = usersId;
		this.head = head;
		this.nickname = nickname;
		this.token = token;
		this.canRemove = canRemove;
	}

	public boolean isCanRemove() {
		return canRemove;
	}

	public void setCanRemove(boolean canRemove) {
		this.canRemove = canRemove;
	}
}
