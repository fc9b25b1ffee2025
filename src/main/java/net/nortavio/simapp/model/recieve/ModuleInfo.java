/*
 * Describes one app module from JSON: id, type text, title, icon and starting scores. Getters
 * replace missing values with defaults and keep them.
 */
package net.nortavio.simapp.model.recieve;

import com.google.gson.annotations.SerializedName;

public final class ModuleInfo {
	
	@SerializedName("id")
	String id;
	
	public final String getId() {
		// A null or empty id becomes a fixed placeholder id, stored so later calls agree.
		if ((this.id == null) || this.id.equals("")) {
			this.id = "__UNKNOWN__FRAGMENT__";
		}
		return this.id;
	}

	@SerializedName("type")
	public String type;

	/**
	 * valueOf matches constant names exactly and case-sensitively: "twitter" gives twitter, while
	 * "Twitter", "null" or any other text throws and maps to unknown.
	 */
	public final ModuleType getType() {
		
		if (this.type == null) this.type = "null";
		ModuleType result;
		try {
			result = ModuleType.valueOf(this.type);
			
			if (result == null) {
				new StringBuilder("Unknown module of type: ").append(this.type);
				result = ModuleType.unknown;
			}
		}
		catch (IllegalArgumentException e) {
			new StringBuilder("Unknown module of type: ").append(this.type);
			result = ModuleType.unknown;
		}
		return result;
	}

	@SerializedName("title")
	public String title;

	public final String getTitle() {
		if (this.title == null) {
			this.title = "";
		}
		return this.title;
	}

	@SerializedName("icon")
	public String icon;
	
	public final String getIcon() {
		if (this.icon == null) {
			this.icon = "";
		}
		return this.icon;
	}
	
	@SerializedName("initialScore")
	public ModuleScore initialScore;

	/**
	 * Missing scores become a ModuleScore with both values 0.
	 */
	public final ModuleScore getInitialScore() {
		if (initialScore == null) {
			initialScore = new ModuleScore();
		}
		return initialScore;
	}
}
