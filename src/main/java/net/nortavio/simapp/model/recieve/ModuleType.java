/*
 * Module kinds; ModuleInfo.getType maps any unmatched type text to unknown.
 */
package net.nortavio.simapp.model.recieve;

public enum ModuleType {
	unknown,
	item,
	itemlist,
	reporting,
	twitter,
	garbage,
	notices,
	calendar,
	nortavio_about_module
}
