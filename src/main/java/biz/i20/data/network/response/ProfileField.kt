package biz.i20.data.network.response

import ly.c_2

/**
 * Weights rise in declaration order with gaps, leaving room for new fields between neighbours.
 */
enum class ProfileField(val jsonName: String, val weight: Int) {

	@c_2("image")
	AVATAR("image", 0),

	@c_2("rolesList")
	ROLES_LIST("rolesList", 9),

	SMALL_AVATAR("smallImage", 10),

	@c_2("oldImage")
	OLD_AVATAR("oldImage", 20),

	@c_2("surName")
	SURNAME("surName", 30),

	@c_2("name")
	NAME("name", 40),

	@c_2("patronymic")
	PATRONYMIC("patronymic", 41),

	@c_2("oldSurName")
	OLD_SURNAME("oldSurName", 50),

	@c_2("fullName")
	FULLNAME("fullName", 60),

	@c_2("dateOfBirth")
	BIRTHDAY("dateOfBirth", 70),

	@c_2("email")
	EMAIL("email", 80),

	@c_2("phone")
	PHONE("phone", 90),

	@c_2("company")
	COMPANY("company", 100),

	@c_2("profession")
	PROFESSION("profession", 110),

	@c_2("city")
	CITY("city", 120),

	@c_2("info")
	INFO("info", 130),

	@c_2("userEducation")
	EDUCATION("userEducation", 140);

	/**
	 * Yields the JSON key, so string templates print e.g. "surName" rather than SURNAME.
	 */
	override fun toString() = jsonName

	companion object {
		/**
		 * Exact, case-sensitive match that returns null for an unknown name.
		 */
		fun fromJsonName(jsonName: String): ProfileField? {
			return values().firstOrNull { it.jsonName == jsonName }
		}
	}
}
