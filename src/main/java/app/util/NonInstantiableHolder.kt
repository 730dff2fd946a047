/*
 * Declares an empty class whose private constructor blocks instantiation from outside it.
 */
package app.util

class NonInstantiableHolder private constructor()
