/*
 * Maps a sport competition and team code to an Android drawable resource id for that team's flag.
 * It also maps numeric ids within two competitions to short code strings. During class
 * initialization every TeamFlag constant becomes an upper-case string key in flagIds. getFlagResId
 * rebuilds the same two-part key from its arguments, reads that map and falls back to a default
 * drawable when nothing matches. lookupCode does not use the enum: it reads one of two fixed
 * integer-to-string tables, chosen by the competition name.
 */
package com.sylavel.api.sports.flags;

import android.text.TextUtils;

import com.sylavel.api.sports.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static state and static methods. Class initialization fills every map before any
 * method body can run, so callers always see the tables fully built.
 */
public class FlagLookup {
    /**
     * Each constant ties a competition name, an optional variant and a team code to one drawable.
     * The same team code appears under several competitions (BRI under AFL, Football and league),
     * so the competition is always part of the key. The different letter case of the competition
     * names does not matter, because keys are upper-cased.
     */
    public enum TeamFlag {
        // @formatter:off
        AFL_ADE("AFL", "ADE", R.drawable.flag_afl_adelaide),
        AFL_BRI("AFL", "BRI", R.drawable.flag_afl_brisbane),
        AFL_WBD("AFL", "WBD", R.drawable.flag_afl_bulldogs),
        AFL_CAR("AFL", "CAR", R.drawable.flag_afl_carlton),
        AFL_COL("AFL", "COL", R.drawable.flag_afl_collingwood),
        AFL_ESS("AFL", "ESS", R.drawable.flag_afl_essendon),
        AFL_FRE("AFL", "FRE", R.drawable.flag_afl_fremantle),
        AFL_GEE("AFL", "GEE", R.drawable.flag_afl_geelong),
        AFL_GCS("AFL", "GCS", R.drawable.flag_afl_gold_coast),
        AFL_GWS("AFL", "GWS", R.drawable.flag_afl_gws),
        AFL_HAW("AFL", "HAW", R.drawable.flag_afl_hawthorn),
        AFL_MEL("AFL", "MEL", R.drawable.flag_afl_melbourne),
        /**
         * Codes need not be three letters; this entry's key is "AFL_NM".
         */
        AFL_NM("AFL", "NM", R.drawable.flag_afl_north_melbourne),
        AFL_POR("AFL", "POR", R.drawable.flag_afl_port_adelaide),
        AFL_RIC("AFL", "RIC", R.drawable.flag_afl_richmond),
        AFL_STK("AFL", "STK", R.drawable.flag_afl_st_kilda),
        AFL_SYD("AFL", "SYD", R.drawable.flag_afl_sydney),
        AFL_WCE("AFL", "WCE", R.drawable.flag_afl_west_coast),

        FOOTBALL_AVL("Football", "AVL", R.drawable.flag_football_aston_villa),
        FOOTBALL_NEW("Football", "NEW", R.drawable.flag_football_newcastle),
        FOOTBALL_NOR("Football", "NOR", R.drawable.flag_football_norwich),

        /**
         * Four-argument form with "HAL" as the variant, so the key is "FOOTBALL_HAL_NEW", distinct
         * from the plain "FOOTBALL_NEW" entry above. getFlagResId only builds two-part keys and so
         * does not match this entry; it can be read from flagIds with the three-part key.
         */
        FOOTBALL_HAL_NEW("Football", "HAL", "NEW", R.drawable.flag_football_new),
        FOOTBALL_WEL("Football", "WEL", R.drawable.flag_football_wel),
        FOOTBALL_MCY("Football", "MCY", R.drawable.flag_football_mcy),
        FOOTBALL_SYD("Football", "SYD", R.drawable.flag_football_syd),
        FOOTBALL_PER("Football", "PER", R.drawable.flag_football_per),
        FOOTBALL_CCM("Football", "CCM", R.drawable.flag_football_ccm),
        FOOTBALL_MVC("Football", "MVC", R.drawable.flag_football_mvc),
        FOOTBALL_ADL("Football", "ADL", R.drawable.flag_football_adl),
        FOOTBALL_BRI("Football", "BRI", R.drawable.flag_football_bri),
        FOOTBALL_WSW("Football", "WSW", R.drawable.flag_football_wsw),
        FOOTBALL_AIN("Football", "AIN", R.drawable.flag_football_ain),
        FOOTBALL_JAZ("Football", "JAZ", R.drawable.flag_football_jaz),
        FOOTBALL_TBZ("Football", "TBZ", R.drawable.flag_football_tbz),
        FOOTBALL_HIL("Football", "HIL", R.drawable.flag_football_hil),
        FOOTBALL_PAK("Football", "PAK", R.drawable.flag_football_pak),
        FOOTBALL_POH("Football", "POH", R.drawable.flag_football_poh),
        FOOTBALL_GUA("Football", "GUA", R.drawable.flag_football_gua),
        FOOTBALL_GAM("Football", "GAM", R.drawable.flag_football_gam),
        FOOTBALL_SUW("Football", "SUW", R.drawable.flag_football_suw),
        FOOTBALL_URA("Football", "URA", R.drawable.flag_football_ura),
        FOOTBALL_SHA("Football", "SHA", R.drawable.flag_football_sha),
        FOOTBALL_BUN("Football", "BUN", R.drawable.flag_football_bun),
        FOOTBALL_NSR("Football", "NSR", R.drawable.flag_football_nsr),
        FOOTBALL_ZOB("Football", "ZOB", R.drawable.flag_football_zob),
        FOOTBALL_LEK("Football", "LEK", R.drawable.flag_football_lek),
        FOOTBALL_SEP("Football", "SEP", R.drawable.flag_football_sep),
        FOOTBALL_BUR("Football", "BUR", R.drawable.flag_football_bur),
        FOOTBALL_LOK("Football", "LOK", R.drawable.flag_football_lok),
        FOOTBALL_SHD("Football", "SHD", R.drawable.flag_football_shd),
        FOOTBALL_JIA("Football", "JIA", R.drawable.flag_football_jia),
        FOOTBALL_BIN("Football", "BIN", R.drawable.flag_football_bin),
        FOOTBALL_JEO("Football", "JEO", R.drawable.flag_football_jeo),
        FOOTBALL_LAH("Football", "LAH", R.drawable.flag_football_lah),
        /**
         * The EPL variant puts these keys in their own space, e.g. "FOOTBALL_EPL_ARS", so they can
         * share team codes with the UCL entries below and with two-part Football entries.
         */
        FOOTBALL_EPL_ARS("Football", "EPL", "ARS", R.drawable.flag_football_epl_ars),
        FOOTBALL_EPL_BOU("Football", "EPL", "BOU", R.drawable.flag_football_epl_bou),
        FOOTBALL_EPL_CHE("Football", "EPL", "CHE", R.drawable.flag_football_epl_che),
        FOOTBALL_EPL_CRY("Football", "EPL", "CRY", R.drawable.flag_football_epl_cry),
        FOOTBALL_EPL_EVE("Football", "EPL", "EVE", R.drawable.flag_football_epl_eve),
        FOOTBALL_EPL_LEI("Football", "EPL", "LEI", R.drawable.flag_football_epl_lei),
        FOOTBALL_EPL_LIV("Football", "EPL", "LIV", R.drawable.flag_football_epl_liv),
        FOOTBALL_EPL_MCI("Football", "EPL", "MCI", R.drawable.flag_football_epl_mci),
        FOOTBALL_EPL_MUN("Football", "EPL", "MUN", R.drawable.flag_football_epl_mun),
        FOOTBALL_EPL_SOU("Football", "EPL", "SOU", R.drawable.flag_football_epl_sou),
        FOOTBALL_EPL_STK("Football", "EPL", "STK", R.drawable.flag_football_epl_stk),
        FOOTBALL_EPL_SUN("Football", "EPL", "SUN", R.drawable.flag_football_epl_sun),
        FOOTBALL_EPL_SWA("Football", "EPL", "SWA", R.drawable.flag_football_epl_swa),
        FOOTBALL_EPL_TOT("Football", "EPL", "TOT", R.drawable.flag_football_epl_tot),
        FOOTBALL_EPL_WAT("Football", "EPL", "WAT", R.drawable.flag_football_epl_wat),
        FOOTBALL_EPL_WBA("Football", "EPL", "WBA", R.drawable.flag_football_epl_wba),
        FOOTBALL_EPL_WHU("Football", "EPL", "WHU", R.drawable.flag_football_epl_whu),
        FOOTBALL_EPL_HUL("Football", "EPL", "HUL", R.drawable.flag_football_epl_hul),
        FOOTBALL_EPL_MID("Football", "EPL", "MID", R.drawable.flag_football_epl_mid),
        FOOTBALL_EPL_BUR("Football", "EPL", "BUR", R.drawable.flag_football_epl_bur),

        FOOTBALL_EUR_FRA("Football","EUR", "FRA", R.drawable.flag_football_eur_fra),
        FOOTBALL_EUR_ROU("Football","EUR", "ROU", R.drawable.flag_football_eur_rou),
        FOOTBALL_EUR_ALB("Football","EUR", "ALB", R.drawable.flag_football_eur_alb),
        FOOTBALL_EUR_SUI("Football","EUR", "SUI", R.drawable.flag_football_eur_sui),
        FOOTBALL_EUR_WAL("Football","EUR", "WAL", R.drawable.flag_football_eur_wal),
        FOOTBALL_EUR_SVK("Football","EUR", "SVK", R.drawable.flag_football_eur_svk),
        FOOTBALL_EUR_ENG("Football","EUR", "ENG", R.drawable.flag_football_eur_eng),
        FOOTBALL_EUR_RUS("Football","EUR", "RUS", R.drawable.flag_football_eur_rus),
        FOOTBALL_EUR_TUR("Football","EUR", "TUR", R.drawable.flag_football_eur_tur),
        FOOTBALL_EUR_CRO("Football","EUR", "CRO", R.drawable.flag_football_eur_cro),
        FOOTBALL_EUR_POL("Football","EUR", "POL", R.drawable.flag_football_eur_pol),
        FOOTBALL_EUR_NIR("Football","EUR", "NIR", R.drawable.flag_football_eur_nir),
        FOOTBALL_EUR_GER("Football","EUR", "GER", R.drawable.flag_football_eur_ger),
        FOOTBALL_EUR_UKR("Football","EUR", "UKR", R.drawable.flag_football_eur_ukr),
        FOOTBALL_EUR_ESP("Football","EUR", "ESP", R.drawable.flag_football_eur_esp),
        FOOTBALL_EUR_CZE("Football","EUR", "CZE", R.drawable.flag_football_eur_cze),
        FOOTBALL_EUR_IRL("Football","EUR", "IRL", R.drawable.flag_football_eur_irl),
        FOOTBALL_EUR_SWE("Football","EUR", "SWE", R.drawable.flag_football_eur_swe),
        FOOTBALL_EUR_BEL("Football","EUR", "BEL", R.drawable.flag_football_eur_bel),
        FOOTBALL_EUR_ITA("Football","EUR", "ITA", R.drawable.flag_football_eur_ita),
        FOOTBALL_EUR_AUT("Football","EUR", "AUT", R.drawable.flag_football_eur_aut),
        FOOTBALL_EUR_HUN("Football","EUR", "HUN", R.drawable.flag_football_eur_hun),
        FOOTBALL_EUR_POR("Football","EUR", "POR", R.drawable.flag_football_eur_por),
        FOOTBALL_EUR_ISL("Football","EUR", "ISL", R.drawable.flag_football_eur_isl),

        FOOTBALL_MCO("Football","MCO", R.drawable.flag_football_mco),
        FOOTBALL_VAL("Football","VAL", R.drawable.flag_football_val),
        FOOTBALL_MAL("Football","MAL", R.drawable.flag_football_mal),
        FOOTBALL_CEL("Football","CEL", R.drawable.flag_football_cel),
        FOOTBALL_DZ("Football","DZ", R.drawable.flag_football_dz),
        FOOTBALL_KOR("Football","KOR", R.drawable.flag_football_kor),
        FOOTBALL_DON("Football","DON", R.drawable.flag_football_don),
        FOOTBALL_RW("Football","RW", R.drawable.flag_football_rw),
        FOOTBALL_BSL("Football","BSL", R.drawable.flag_football_bsl),
        FOOTBALL_BLV("Football","BLV", R.drawable.flag_football_blv),
        FOOTBALL_LAZ("Football","LAZ", R.drawable.flag_football_laz),
        FOOTBALL_CB("Football","CB", R.drawable.flag_football_cb),

        /**
         * UCL entries point at different drawables from their EPL namesakes: "FOOTBALL_UCL_MUN"
         * gives flag_football_mun, while "FOOTBALL_EPL_MUN" gives flag_football_epl_mun.
         */
        FOOTBALL_UCL_MUN("Football", "UCL", "MUN", R.drawable.flag_football_mun),
        FOOTBALL_CSK("Football","CSK", R.drawable.flag_football_csk),
        FOOTBALL_LIS("Football","LIS", R.drawable.flag_football_lis),
        FOOTBALL_AN("Football","AN", R.drawable.flag_football_an),
        FOOTBALL_ASN("Football","ASN", R.drawable.flag_football_asn),
        FOOTBALL_PTZ("Football","PTZ", R.drawable.flag_football_ptz),
        FOOTBALL_BAT("Football","BAT", R.drawable.flag_football_bat),
        FOOTBALL_UCL_MCI("Football", "UCL", "MCI", R.drawable.flag_football_mci),
        FOOTBALL_JUV("Football","JUV", R.drawable.flag_football_juv),
        FOOTBALL_WLF("Football","WLF", R.drawable.flag_football_wlf),
        FOOTBALL_SEV("Football","SEV", R.drawable.flag_football_sev),
        FOOTBALL_BMG("Football","BMG", R.drawable.flag_football_bmg),
        FOOTBALL_PSV("Football","PSV", R.drawable.flag_football_psv),
        FOOTBALL_RMD("Football","RMD", R.drawable.flag_football_rmd),
        FOOTBALL_BEN("Football","BEN", R.drawable.flag_football_ben),
        FOOTBALL_GAL("Football","GAL", R.drawable.flag_football_gal),
        FOOTBALL_ROM("Football","ROM", R.drawable.flag_football_rom),
        FOOTBALL_GNT("Football","GNT", R.drawable.flag_football_gnt),
        FOOTBALL_UCL_CHE("Football", "UCL", "CHE", R.drawable.flag_football_che),
        FOOTBALL_UCL_ARS("Football", "UCL", "ARS", R.drawable.flag_football_ars),

        FOOTBALL_PSG("Football", "PSG", R.drawable.flag_football_psg),
        FOOTBALL_AMD("Football","AMD", R.drawable.flag_football_amd),
        FOOTBALL_BAR("Football","BAR", R.drawable.flag_football_bar),
        FOOTBALL_ZSP("Football","ZSP", R.drawable.flag_football_zsp),
        FOOTBALL_LYN("Football","LYN", R.drawable.flag_football_lyn),
        FOOTBALL_OLY("Football","OLY", R.drawable.flag_football_oly),
        FOOTBALL_BAY("Football","BAY", R.drawable.flag_football_bay),
        FOOTBALL_KIE("Football","KIE", R.drawable.flag_football_kie),
        FOOTBALL_POR("Football","POR", R.drawable.flag_football_por),
        FOOTBALL_MTA("Football","MTA", R.drawable.flag_football_mta),
        FOOTBALL_TOK("Football","TOK", R.drawable.flag_football_tok),
        FOOTBALL_SAN("Football","SAN", R.drawable.flag_football_san),
        FOOTBALL_SEO("Football","SEO", R.drawable.flag_football_seo),
        FOOTBALL_ALN("Football","ALN", R.drawable.flag_football_aln),
        FOOTBALL_NAS("Football","NAS", R.drawable.flag_football_nas),
        FOOTBALL_JAI("Football","JAI", R.drawable.flag_football_jai),
        FOOTBALL_ITT("Football","ITT", R.drawable.flag_football_itt),

        RUGBY_BLU("Rugby","BLU", R.drawable.flag_rugby_blues),
        RUGBY_BRU("Rugby","BRU", R.drawable.flag_rugby_brumbies),
        RUGBY_BUL("Rugby","BUL", R.drawable.flag_rugby_bulls),
        RUGBY_CHE("Rugby","CHE", R.drawable.flag_rugby_cheetahs),
        RUGBY_CHI("Rugby","CHI", R.drawable.flag_rugby_chiefs),
        RUGBY_CRU("Rugby","CRU", R.drawable.flag_rugby_crusaders),
        RUGBY_WFR("Rugby","WFR", R.drawable.flag_rugby_force),
        /**
         * WFR and FOR are two keys for one drawable, so getFlagResId("Rugby", "WFR") and
         * getFlagResId("Rugby", "FOR") return the same id.
         */
        RUGBY_FOR("Rugby","FOR", R.drawable.flag_rugby_force),
        RUGBY_HIG("Rugby","HIG", R.drawable.flag_rugby_highlanders),
        RUGBY_HUR("Rugby","HUR", R.drawable.flag_rugby_hurricanes),
        RUGBY_JAG("Rugby","JAG", R.drawable.flag_rugby_jaguares),
        RUGBY_KIN("Rugby","KIN", R.drawable.flag_rugby_kings),
        RUGBY_LIO("Rugby","LIO", R.drawable.flag_rugby_lions),
        RUGBY_REB("Rugby","REB", R.drawable.flag_rugby_rebels),
        RUGBY_RED("Rugby","RED", R.drawable.flag_rugby_reds),
        RUGBY_SHA("Rugby","SHA", R.drawable.flag_rugby_sharks),
        RUGBY_STO("Rugby","STO", R.drawable.flag_rugby_stormers),
        RUGBY_SUN("Rugby","SUN", R.drawable.flag_rugby_sunwolves),
        RUGBY_WAR("Rugby","WAR", R.drawable.flag_rugby_waratahs),

        /**
         * The TEST in these constant names is not part of the key: this entry builds
         * "CRICKET_ENG". The cricket entries below share that key space, so a cricket team code
         * must be unique across both groups.
         */
        CRICKET_TEST_ENG("cricket","ENG", R.drawable.flag_cricket_eng),
        CRICKET_TEST_SRI("cricket","SRI", R.drawable.flag_cricket_sri),
        CRICKET_TEST_PAK("cricket","PAK", R.drawable.flag_cricket_pak),
        CRICKET_TEST_IND("cricket","IND", R.drawable.flag_cricket_ind),
        CRICKET_TEST_AUS("cricket","AUS", R.drawable.flag_cricket_aus),
        CRICKET_TEST_NZL("cricket","NZL", R.drawable.flag_cricket_nzl),
        CRICKET_TEST_ZIM("cricket","ZIM", R.drawable.flag_cricket_zim),
        CRICKET_TEST_AFG("cricket","AFG", R.drawable.flag_cricket_afg),
        CRICKET_TEST_SCO("cricket","SCO", R.drawable.flag_cricket_sco),
        CRICKET_TEST_IRL("cricket","IRL", R.drawable.flag_cricket_irl),
        CRICKET_TEST_RSA("cricket","RSA", R.drawable.flag_cricket_rsa),
        CRICKET_TEST_WI("cricket","WI", R.drawable.flag_cricket_wi),

        CRICKET_MI("cricket","MI", R.drawable.flag_cricket_mi),
        CRICKET_KKR("cricket","KKR", R.drawable.flag_cricket_kkr),
        CRICKET_DD("cricket","DD", R.drawable.flag_cricket_dd),
        CRICKET_KXI("cricket","KXI", R.drawable.flag_cricket_kxi),
        CRICKET_RCB("cricket","RCB", R.drawable.flag_cricket_rcb),
        CRICKET_SH("cricket","SH", R.drawable.flag_cricket_sh),
        CRICKET_RPS("cricket","RPS", R.drawable.flag_cricket_rps),
        CRICKET_GL("cricket","GL", R.drawable.flag_cricket_gl),

        /**
         * These keys look like "LEAGUE_BRI" and stay separate from "AFL_BRI" and "FOOTBALL_BRI".
         * The same lower-case "league" is the value lookupCode switches on.
         */
        NRL_BRI("league","BRI", R.drawable.flag_nrl_broncos),
        NRL_CBY("league","CBY", R.drawable.flag_nrl_bulldogs),
        NRL_NQL("league","NQL", R.drawable.flag_nrl_cowboys),
        NRL_STI("league","STI", R.drawable.flag_nrl_dragons),
        NRL_PAR("league","PAR", R.drawable.flag_nrl_eels),
        NRL_NEW("league","NEW", R.drawable.flag_nrl_knights),
        NRL_PEN("league","PEN", R.drawable.flag_nrl_panthers),
        NRL_SOU("league","SOU", R.drawable.flag_nrl_rabbitohs),
        NRL_CBR("league","CBR", R.drawable.flag_nrl_raiders),
        NRL_SYD("league","SYD", R.drawable.flag_nrl_roosters),
        NRL_MAN("league","MAN", R.drawable.flag_nrl_sea_eagles),
        NRL_CRO("league","CRO", R.drawable.flag_nrl_sharks),
        NRL_MEL("league","MEL", R.drawable.flag_nrl_storm),
        NRL_WST("league","WST", R.drawable.flag_nrl_tigers),
        NRL_GLD("league","GLD", R.drawable.flag_nrl_titans),
        NRL_WAR("league","WAR", R.drawable.flag_nrl_warriors);
    // @formatter:on

        String competition;
        /**
         * Stays null for constants built with the three-argument constructor, because that
         * constructor does not assign it. The static block then builds a two-part key.
         */
        String variantCode;
        String teamCode;
        /**
         * An R.drawable resource id, boxed to Integer when stored in flagIds.
         */
        int drawableId;

        /**
         * Leaves variantCode at its default null, which marks the entry as one with a two-part
         * key.
         */
        TeamFlag(final String competition, final String teamCode,
                int drawableId) {
            this.competition = competition;
            this.teamCode = teamCode;
            this.drawableId = drawableId;
        }

        /**
         * Arguments run competition, variant, team, the same order buildKeyWithVariant joins them
         * in.
         */
        TeamFlag(final String competition, final String variantCode,
                final String teamCode, int drawableId) {
            this.competition = competition;
            this.teamCode = teamCode;
            this.drawableId = drawableId;
            this.variantCode = variantCode;
        }


    }

    /**
     * Read once; Enum.values() returns a new array on every call. Static initializers run in text
     * order, so this must stay above the static block that loops over it.
     */
    private static TeamFlag[] teamFlags = TeamFlag.values();
    /**
     * Keys are upper-case strings and values are drawable ids; the map is public, so callers can
     * read it directly. It must stay declared before the static block. If the declaration moved
     * below it, this initializer would run afterwards and replace the filled map with an empty
     * one.
     */
    public static Map<String, Integer> flagIds = new HashMap<>();
    /**
     * Assigned only in the static block; holds the ids read by lookupCode for "league".
     */
    private static Map<Integer, String> leagueCodes;
    /**
     * Assigned only in the static block; holds the ids read by lookupCode for "afl".
     */
    private static Map<Integer, String> aflCodes;

    static {
        // If two constants ever built the same key, HashMap.put would keep the drawable of the
        // later constant.
        for (int i = 0; i < teamFlags.length; ++i) {
            String key;
            // TextUtils.isEmpty is true for both null and "", so an empty variant also produces a
            // two-part key.
            if (TextUtils.isEmpty(teamFlags[i].variantCode)) {
                key = buildKey(teamFlags[i].competition, teamFlags[i].teamCode);
            } else {
                key = buildKeyWithVariant(teamFlags[i].competition, teamFlags[i].variantCode, teamFlags[i].teamCode);
            }
            // Example: AFL_RIC builds "AFL_RIC" and stores flag_afl_richmond; FOOTBALL_EPL_ARS
            // stores under "FOOTBALL_EPL_ARS".
            flagIds.put(key, teamFlags[i].drawableId);
        }

        // Sparse ids. Ids not put here, such as 6, make lookupCode("league", 6) return null.
        leagueCodes = new HashMap<>();
        leagueCodes.put(2, "GIO");
        leagueCodes.put(3, "CS");
        leagueCodes.put(4, "1300");
        leagueCodes.put(5, "MSS");
        leagueCodes.put(8, "PS");
        leagueCodes.put(9, "AS");
        leagueCodes.put(10, "WIN");
        leagueCodes.put(11, "LO");
        leagueCodes.put(13, "MJ");
        leagueCodes.put(16, "SCGS");
        leagueCodes.put(21, "SCG");
        leagueCodes.put(23, "ANZ");
        leagueCodes.put(24, "JO");
        leagueCodes.put(25, "SS");
        leagueCodes.put(45, "BS");
        leagueCodes.put(61, "NIB");
        leagueCodes.put(79, "FMG");
        leagueCodes.put(83, "CSS");
        leagueCodes.put(161, "AAMI");
        leagueCodes.put(217, "FBS");

        // A separate table, so one id can give different codes per competition: 9 is "SCG" here
        // but "AS" in leagueCodes.
        aflCodes = new HashMap<>();
        aflCodes.put(2, "US");
        aflCodes.put(3, "MS");
        aflCodes.put(6, "MCG");
        aflCodes.put(7, "SS");
        aflCodes.put(9, "SCG");
        aflCodes.put(10, "ES");
        aflCodes.put(12, "TIO");
        aflCodes.put(13, "G");
        aflCodes.put(17, "CS");
        aflCodes.put(42, "AO");
        aflCodes.put(43, "SPO");
        aflCodes.put(44, "BA");
        aflCodes.put(48, "TP");
        aflCodes.put(78, "JS");
        aflCodes.put(85, "SPSC");
    }

    /**
     * Upper-cases both parts with the default locale and joins them with an underscore: ("afl",
     * "ric") gives "AFL_RIC". A null argument throws NullPointerException from toUpperCase. The
     * same method both builds the stored keys and the lookup keys, so both sides stay in step.
     */
    private static String buildKey(final String competition, final String teamId) {
        StringBuilder builder = new StringBuilder();
        builder.append(competition.toUpperCase())
                .append("_")
                .append(teamId.toUpperCase());
        return builder.toString();
    }

    /**
     * Same upper-casing as buildKey with the variant in the middle: ("Football", "epl", "ars")
     * gives "FOOTBALL_EPL_ARS". Only the static block calls it.
     */
    private static String buildKeyWithVariant(final String competition,
            final String variant, final String teamId) {
        StringBuilder builder = new StringBuilder();
        builder.append(competition.toUpperCase())
                .append("_")
                .append(variant.toUpperCase())
                .append("_")
                .append(teamId.toUpperCase());
        return builder.toString();
    }

    /**
     * Case-insensitive in both arguments, because buildKey upper-cases them. Example: ("league",
     * "bri") builds "LEAGUE_BRI" and returns flag_nrl_broncos. ("league", "xyz") finds no key and
     * returns R.drawable.flag_default. A null argument throws before any lookup.
     */
    public static int getFlagResId(final String competition, final String teamCode) {
        Integer val = flagIds.get(buildKey(competition, teamCode));
        // The null check comes before unboxing: unboxing a missing value directly would throw
        // NullPointerException.
        return val != null ? val : R.drawable.flag_default;
    }

    // Returns null for competitions other than "league" and "afl", or for unknown ids.
    public static String lookupCode(final String competition, final int teamId) {
        // Stays null when neither case matches.
        String code = null;
        // A switch on a null String throws NullPointerException. Matching is exact and
        // case-sensitive, so "AFL" or "League" return null even though getFlagResId accepts those
        // spellings.
        switch (competition) {
            case "league":
                // teamId is boxed for the map lookup. Example: lookupCode("league", 23) returns
                // "ANZ".
                code = leagueCodes.get(teamId);
                break;
            case "afl":
                // Example: lookupCode("afl", 6) returns "MCG", while the same id under "league"
                // gives null.
                code = aflCodes.get(teamId);
                break;
        }
        return code;
    }
}
