package biz.i20.campuzcore.saas.model

/** An instance the app can connect to, under the name the instance screens use. */
typealias ZalveroInstanceInfo = model.CampuzInstanceInfo
