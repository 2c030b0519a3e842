package app.saas

import instance.CampuzInstance

/** The instance type under the name the SaaS-era code uses. */
typealias ZalveroInstance = CampuzInstance
