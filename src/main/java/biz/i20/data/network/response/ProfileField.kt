/*
 * Names profile fields, each with its JSON key and an integer weight; Gson maps a JSON value to a
 * constant by the same key through SerializedName. Weights rise in declaration order from 0 to
 * 140. toString returns the JSON key.
 */
package biz.i20.data.network.response

import com.google.gson.annotations.SerializedName

enum class ProfileField(val jsonName: String, val weight: Int) {

	@SerializedName("image")
	AVATAR("image", 0),

	@SerializedName("rolesList")
	ROLES_LIST("rolesList", 9),

	@SerializedName("smallImage")
	SMALL_AVATAR("smallImage", 10),

	@SerializedName("oldImage")
	OLD_AVATAR("oldImage", 20),

	@SerializedName("surName")
	SURNAME("surName", 30),

	@SerializedName("name")
	NAME("name", 40),

	@SerializedName("patronymic")
	PATRONYMIC("patronymic", 41),

	@SerializedName("oldSurName")
	OLD_SURNAME("oldSurName", 50),

	@SerializedName("fullName")
	FULLNAME("fullName", 60),

	@SerializedName("dateOfBirth")
	BIRTHDAY("dateOfBirth", 70),

	@SerializedName("email")
	EMAIL("email", 80),

	@SerializedName("phone")
	PHONE("phone", 90),

	@SerializedName("company")
	COMPANY("company", 100),

	@SerializedName("profession")
	PROFESSION("profession", 110),

	@SerializedName("city")
	CITY("city", 120),

	@SerializedName("info")
	INFO("info", 130),

	@SerializedName("userEducation")
	EDUCATION("userEducation", 140);

	override fun toString() = jsonName

	companion object {
		/**
		 * Linear, exact and case-sensitive search: "surName" gives SURNAME, while "surname" gives
		 * null.
		 */
		fun fromJsonName(jsonName: String): ProfileField? {
			return values().firstOrNull { it.jsonName == jsonName }
		}
	}
}
