/*
 * Starting resident and tourist scores of a module, as JSON integers.
 */
package net.nortavio.simapp.model.recieve;

import com.google.gson.annotations.SerializedName;

public final class ModuleScore {
	@SerializedName("resident")
	public int resident;

	@SerializedName("tourist")
	public int tourist;
}
