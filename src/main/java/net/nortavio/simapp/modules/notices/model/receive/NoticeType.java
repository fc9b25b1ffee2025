/*
 * Maps notice type strings from an API onto a fixed set of constants, each carrying a color
 * resource and a drawable resource, and builds a Google Maps marker icon from that drawable.
 * fromString normalizes the incoming string, matches it against the constant names, records a
 * display name on the matched constant the first time, and falls back to overig when nothing
 * matches. getName then returns that recorded display name, and createMarkerIcon renders and
 * caches one marker image per constant. Both caches live on the enum constants themselves, so
 * every caller shares them for the life of the process.
 */
package net.nortavio.simapp.modules.notices.model.receive;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import nl.simgroep.SIMApp.Dronten.R;

public enum NoticeType {

    /**
     * Each constant pairs a color resource with its own ic_filter drawable; many constants share a
     * color, so only the drawable and the lowercase constant name, which fromString matches
     * against, set one constant apart from another.
     */
    aankondiging(R.color.notice_type_grey, R.drawable.ic_filter_aankondiging),
    aanlegvergunning(R.color.notice_type_green, R.drawable.ic_filter_aanlegvergunning),
    aanwijzingsbesluit(R.color.notice_type_blue, R.drawable.ic_filter_aanwijzingsbesluit),
    agendaennotulen(R.color.notice_type_grey, R.drawable.ic_filter_agendaennotulen),
    apvvergunning(R.color.notice_type_green, R.drawable.ic_filter_apvvergunning),
    belastingbesluit(R.color.notice_type_blue, R.drawable.ic_filter_belastingbesluit),
    besluitenlijst(R.color.notice_type_blue, R.drawable.ic_filter_besluitenlijst),
    bestemmingsplan(R.color.notice_type_orange, R.drawable.ic_filter_bestemmingsplan),
    bodembeschermingsvergunning(R.color.notice_type_green, R.drawable.ic_filter_bodembeschermingsvergunning),
    bouwvergunning(R.color.notice_type_green, R.drawable.ic_filter_bouwvergunning),
    collectevergunning(R.color.notice_type_green, R.drawable.ic_filter_collectevergunning),
    delegatiebesluit(R.color.notice_type_blue, R.drawable.ic_filter_delegatiebesluit),
    drankenhorecavergunning(R.color.notice_type_green, R.drawable.ic_filter_drankenhorecavergunning),
    evenementenvergunning(R.color.notice_type_green, R.drawable.ic_filter_evenementenvergunning),
    exploitatievergunning(R.color.notice_type_green, R.drawable.ic_filter_exploitatievergunning),
    gebruiksvergunning(R.color.notice_type_green, R.drawable.ic_filter_gebruiksvergunning),
    gedoogbesluit(R.color.notice_type_blue, R.drawable.ic_filter_gedoogbesluit),
    gehandicaptenparkeervergunning(R.color.notice_type_green, R.drawable.ic_filter_gehandicaptenparkeervergunning),
    geluidvergunning(R.color.notice_type_green, R.drawable.ic_filter_geluidvergunning),
    gemeenschappelijkeregelingen(R.color.notice_type_grey, R.drawable.ic_filter_gemeenschappelijkeregelingen),
    grondwateronttrekking(R.color.notice_type_green, R.drawable.ic_filter_grondwateronttrekking),
    huisafval(R.color.notice_type_grey, R.drawable.ic_filter_huisafval),
    inenuitritvergunning(R.color.notice_type_green, R.drawable.ic_filter_inenuitritvergunning),
    inspraak(R.color.notice_type_grey, R.drawable.ic_filter_inspraak),
    kansspelvergunning(R.color.notice_type_green, R.drawable.ic_filter_kansspelvergunning),
    kapvergunning(R.color.notice_type_green, R.drawable.ic_filter_kapvergunning),
    keurvergunning(R.color.notice_type_green, R.drawable.ic_filter_keurvergunning),
    leegstandvergunning(R.color.notice_type_green, R.drawable.ic_filter_leegstandvergunning),
    ligplaatsvergunning(R.color.notice_type_green, R.drawable.ic_filter_ligplaatsvergunning),
    loterijvergunning(R.color.notice_type_green, R.drawable.ic_filter_loterijvergunning),
    lozingsmelding(R.color.notice_type_yellow, R.drawable.ic_filter_lozingsmelding),
    lozingsvergunning(R.color.notice_type_green, R.drawable.ic_filter_lozingsvergunning),
    marktvergunning(R.color.notice_type_green, R.drawable.ic_filter_marktvergunning),
    mededelingen(R.color.notice_type_yellow, R.drawable.ic_filter_mededelingen),
    melding(R.color.notice_type_grey, R.drawable.ic_filter_melding),
    meldingen(R.color.notice_type_yellow, R.drawable.ic_filter_meldingen),
    milieueffectrapportagebesluit(R.color.notice_type_blue, R.drawable.ic_filter_milieueffectrapportagebesluit),
    milieuinformatie(R.color.notice_type_grey, R.drawable.ic_filter_milieuinformatie),
    milieuvergunning(R.color.notice_type_green, R.drawable.ic_filter_milieuvergunning),
    milieuverordening(R.color.notice_type_purple, R.drawable.ic_filter_milieuverordening),
    monumentvergunning(R.color.notice_type_green, R.drawable.ic_filter_monumentvergunning),
    natuurbeschermingsvergunning(R.color.notice_type_green, R.drawable.ic_filter_natuurbeschermingsvergunning),
    omgevingsvergunning(R.color.notice_type_green, R.drawable.ic_filter_omgevingsvergunning),
    ontgrondingenvergunning(R.color.notice_type_green, R.drawable.ic_filter_ontgrondingenvergunning),
    ontheffingfloraenfaunawet(R.color.notice_type_red, R.drawable.ic_filter_ontheffingfloraenfaunawet),
    ontheffingligplaatsverbod(R.color.notice_type_red, R.drawable.ic_filter_ontheffingligplaatsverbod),
    ontheffingstortverbod(R.color.notice_type_red, R.drawable.ic_filter_ontheffingstortverbod),
    onttrekkingsvergunning(R.color.notice_type_green, R.drawable.ic_filter_onttrekkingsvergunning),
    openingstijden(R.color.notice_type_grey, R.drawable.ic_filter_openingstijden),
    optochtvergunning(R.color.notice_type_green, R.drawable.ic_filter_optochtvergunning),
    overig(R.color.notice_type_grey, R.drawable.ic_filter_overig),
    peilbesluit(R.color.notice_type_blue, R.drawable.ic_filter_peilbesluit),
    reclamevergunning(R.color.notice_type_green, R.drawable.ic_filter_reclamevergunning),
    rectificatie(R.color.notice_type_grey, R.drawable.ic_filter_rectificatie),
    registerkinderopvang(R.color.notice_type_grey, R.drawable.ic_filter_registerkinderopvang),
    sloopvergunning(R.color.notice_type_green, R.drawable.ic_filter_sloopvergunning),
    speelautomatenvergunning(R.color.notice_type_green, R.drawable.ic_filter_speelautomatenvergunning),
    splitsingsvergunning(R.color.notice_type_green, R.drawable.ic_filter_splitsingsvergunning),
    standplaatsvergunning(R.color.notice_type_green, R.drawable.ic_filter_standplaatsvergunning),
    stedelijkwaterplan(R.color.notice_type_orange, R.drawable.ic_filter_stedelijkwaterplan),
    stookvergunning(R.color.notice_type_green, R.drawable.ic_filter_stookvergunning),
    streekplan(R.color.notice_type_orange, R.drawable.ic_filter_streekplan),
    stroomgebiedsvisie(R.color.notice_type_grey, R.drawable.ic_filter_stroomgebiedsvisie),
    structuurvisie(R.color.notice_type_grey, R.drawable.ic_filter_structuurvisie),
    terrasvergunning(R.color.notice_type_green, R.drawable.ic_filter_terrasvergunning),
    uitstallingsvergunning(R.color.notice_type_green, R.drawable.ic_filter_uitstallingsvergunning),
    vaarvergunning(R.color.notice_type_green, R.drawable.ic_filter_vaarvergunning),
    ventvergunning(R.color.notice_type_green, R.drawable.ic_filter_ventvergunning),
    verkeersbesluit(R.color.notice_type_blue, R.drawable.ic_filter_verkeersbesluit),
    verkiezingen(R.color.notice_type_grey, R.drawable.ic_filter_verkiezingen),
    verordeningenenreglementen(R.color.notice_type_grey, R.drawable.ic_filter_verordeningenenreglementen),
    vervoergevaarlijkestoffen(R.color.notice_type_green, R.drawable.ic_filter_vervoergevaarlijkestoffen),
    vestigingsvergunning(R.color.notice_type_green, R.drawable.ic_filter_vestigingsvergunning),
    voorbereidingsbesluit(R.color.notice_type_blue, R.drawable.ic_filter_voorbereidingsbesluit),
    vuurwerkvergunning(R.color.notice_type_green, R.drawable.ic_filter_vuurwerkvergunning),
    waterbeheersplan(R.color.notice_type_orange, R.drawable.ic_filter_waterbeheersplan),
    watervergunning(R.color.notice_type_green, R.drawable.ic_filter_watervergunning),
    wijzigingsvergunning(R.color.notice_type_green, R.drawable.ic_filter_wijzigingsvergunning);

    /**
     * Stores the two resource ids given in the constant list; the display name and marker icon are
     * left unset until fromString and createMarkerIcon fill them.
     */
    NoticeType(int colorId, int resourceId) {
        this.colorId = colorId;
        this.resourceId = resourceId;
    }

    /**
     * Public and non-final, so any code can overwrite these ids, and the change is seen by every
     * user of that constant.
     */
    public int colorId;
    public int resourceId;

    /**
     * Display spelling taken from the first API string that matched this constant; stays null for
     * constants never matched, in which case getName falls back to the constant name.
     */
    private String name;

    /**
     * Lazily filled copy of values(), kept so each lookup does not allocate a fresh array.
     */
    private static NoticeType[] types;

    /**
     * For example, after fromString("agenda & notulen") this returns "Agenda & notulen", while an
     * unmatched constant returns its own name such as "overig".
     */
    public final String getName() {
        return name != null ? name : toString();
    }

    /**
     * Matching is exact and case-sensitive after normalization, so an API string that differs only
     * in capitalization from a constant name does not match and yields overig.
     */
    public static NoticeType fromString(String apiName) {

        // Hyphens and spaces are removed before "&" becomes "en", so "agenda & notulen" becomes
        // "agendaennotulen" and matches that constant.
        String name = apiName.replace("-", "").replace(" ", "").replace("&", "en");

        if (types == null) {
            types = NoticeType.values();
        }

        for (NoticeType type : types) {
            if (!type.toString().equals(name)) {
                continue;
            }

            // Only the first matching spelling is kept; a later call with another spelling that
            // normalizes to the same constant leaves the earlier display name in place.
            if (type.name == null) {
                // Upper-cases just the first character and keeps the rest of the raw API string,
                // including its spaces and "&", so "agenda & notulen" becomes "Agenda & notulen".
                type.name = apiName.substring(0, 1).toUpperCase() + apiName.substring(1);
            }

            return type;
        }

        NoticeType.class.getName();

        // Any string with no matching constant, including an empty one, falls back to overig
        // without setting a display name on it.
        return NoticeType.overig;
    }

    /**
     * Per-constant cache; after the first createMarkerIcon call the same descriptor is returned,
     * whatever context is passed later.
     */
    private BitmapDescriptor bitmapDescriptor;

    /**
     * Builds the icon once: the marker mask fills the full width by height bitmap, then the type
     * drawable is drawn on top of it.
     */
    public final BitmapDescriptor createMarkerIcon(Context context) {

        if (bitmapDescriptor == null) {
            int width, height;

            Resources resources = context.getResources();
            // Width and height come from dimension resources, so the marker size follows the
            // device density.
            width = resources.getDimensionPixelSize(R.dimen.notices_marker_width);
            height = resources.getDimensionPixelSize(R.dimen.notices_marker_height);

            Drawable markerMask = ContextCompat.getDrawable(context, R.drawable.ic_maps_marker);
            Drawable markerIcon = ContextCompat.getDrawable(context, resourceId);

            markerMask.setBounds(0, 0, width, height);
            // The type icon is a width by width square anchored at the top-left, so on a 40 by 56
            // pixel marker it covers the top 40 by 40 pixels and the lower 16 rows show only the
            // mask.
            markerIcon.setBounds(0, 0, width, width);

            // ARGB_8888 keeps an alpha channel, so pixels neither drawable paints stay transparent
            // on the map.
            Bitmap markerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(markerBitmap);
            markerMask.draw(canvas);

            // The second canvas wraps the same bitmap, so the icon is painted over the mask
            // already drawn rather than replacing it.
            canvas = new Canvas(markerBitmap);
            markerIcon.draw(canvas);

            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(markerBitmap);
        }

        return bitmapDescriptor;
    }
}
