/*
 * Shape of a push message body as Gson reads it: alert text under "aps" and, under "meta", the
 * module type plus integer ids from "item_id" and "pagina_id".
 */
package net.nortavio.simapp.model.recieve;

import com.google.gson.annotations.SerializedName;

public class PushPayload {
    @SerializedName("aps")
    public PushAlert aps;

    @SerializedName("meta")
    public PushMeta meta;

    public final class PushAlert {
        @SerializedName("alert")
        public String alert;
    }

    public final class PushMeta {
        @SerializedName("type")
        public ModuleType type;

        @SerializedName("item_id")
        public int itemId;

        @SerializedName("pagina_id")
        public int paginaId;
    }
}
