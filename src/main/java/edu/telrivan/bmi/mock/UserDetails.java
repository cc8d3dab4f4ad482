/*
 * Serializable holder for the registration data that screens pass to each other as the
 * "userDetails" intent extra. The constructor sets only the device id. Every other field stays
 * null or 0 until a setter runs, so the role starts out equal to ROLE_STUDENT. Screens update the
 * object they read from their intent and put it into the next screen's intent.
 */
package edu.telrivan.bmi.mock;

import java.io.Serializable;

public class UserDetails implements Serializable {
	String deviceId;
	/**
	 * A fixed value lets serialized instances be read back after the class changes, as long as
	 * this number stays the same.
	 */
	private static final long serialVersionUID = -351782296726841826L;
	String countryISOcodeFromLocale;
	String countryFromUser;
	String university;
	/**
	 * For students, SelectYear stores the year of study here: 1 to 7, or 0 if the text is not
	 * recognised.
	 */
	int graduationYear;
	/**
	 * Holds one of the ROLE_ constants; left unset, it is 0, which is ROLE_STUDENT.
	 */
	int role;
	public final static int ROLE_STUDENT = 0;
	public final static int ROLE_PHYSICIAN = 1;
	public final static int ROLE_OTHER = 2;
	
	public UserDetails (String _deviceId) {
		this.deviceId = _deviceId;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getCountryISOcodeFromLocale() {
		return countryISOcodeFromLocale;
	}
	public void setCountryISOcodeFromLocale(String countryISOcodeFromLocale) {
		this.countryISOcodeFromLocale = countryISOcodeFromLocale;
	}
	public String getCountryFromUser() {
		return countryFromUser;
	}
	public void setCountryFromUser(String countryFromUser) {
		this.countryFromUser = countryFromUser;
	}
	public String getUniversity() {
		return university;
	}
	public void setUniversity(String university) {
		this.university = university;
	}
	public int getGraduationYear() {
		return graduationYear;
	}
	public void setGraduationYear(int graduationYear) {
		this.graduationYear = graduationYear;
	}
	public int getRole() {
		return role;
	}
	public void setRole(int role) {
		this.role = role;
	}

}
