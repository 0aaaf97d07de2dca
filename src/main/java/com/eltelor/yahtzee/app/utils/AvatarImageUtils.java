/*
 * Turns an avatar name into the drawable resource id for one display variant, with one static
 * method per variant. Each method compares the name with the same six avatar name constants from
 * Constants, in the same order, using exact case-sensitive equals. A null or empty name, or one
 * that matches none of the six, keeps the method's starting value. That value is 0, which is not a
 * valid resource id, in every method except getPlayerImageLobby, which falls back to an add-player
 * drawable.
 */
package com.eltelor.yahtzee.app.utils;

import android.text.TextUtils;

import com.eltelor.yahtzeeblitz.app.Constants;
import com.eltelor.yahtzee.app.R;

/**
 * Holds no state: every method is static and reads only its argument and the constants.
 */
public class AvatarImageUtils {
    /**
     * Large variant; each of the six matches returns its drawable with the _large suffix.
     */
    public static int getPlayerImageLarge(String playerName) {
        // 0 stays as the result when no branch matches, so callers must check for it before using
        // the id.
        int resource = 0;
        // TextUtils.isEmpty is true for both null and "", so neither value reaches equals, and a
        // null name returns 0 instead of throwing.
        if (!TextUtils.isEmpty(playerName)) {
            // The checks run in a fixed order and stop at the first match, so if two constants
            // held the same string, the earlier branch would win.
            if (playerName.equals(Constants.sAvatarOptimusPrime)) {
                resource = R.drawable.ytz_avatar_optimus_prime_large;
            } else if (playerName.equals(Constants.sAvatarRainbowDash)) {
                resource = R.drawable.ytz_avatar_rainbow_dash_large;
            } else if (playerName.equals(Constants.sAvatarBumblebee)) {
                resource = R.drawable.ytz_avatar_bumble_bee_large;
            } else if (playerName.equals(Constants.sAvatarMrsPotatoHead)) {
                resource = R.drawable.ytz_avatar_ms_potato_head_large;
            } else if (playerName.equals(Constants.sAvatarMrPotatoHead)) {
                resource = R.drawable.ytz_avatar_mr_potato_head_large;
            } else if (playerName.equals(Constants.sAvatarPinkiePie)) {
                resource = R.drawable.ytz_avatar_pinky_pie_large;
            }
        }
        return resource;
    }

    /**
     * Uses the same matching as the large variant but returns the drawables without a size suffix.
     */
    public static int getPlayerImageSmall(String playerName) {
        int resource = 0;
        if (!TextUtils.isEmpty(playerName)) {
            if (playerName.equals(Constants.sAvatarOptimusPrime)) {
                resource = R.drawable.ytz_avatar_optimus_prime;
            } else if (playerName.equals(Constants.sAvatarRainbowDash)) {
                resource = R.drawable.ytz_avatar_rainbow_dash;
            } else if (playerName.equals(Constants.sAvatarBumblebee)) {
                resource = R.drawable.ytz_avatar_bumble_bee;
            } else if (playerName.equals(Constants.sAvatarMrsPotatoHead)) {
                resource = R.drawable.ytz_avatar_ms_potato_head;
            } else if (playerName.equals(Constants.sAvatarMrPotatoHead)) {
                resource = R.drawable.ytz_avatar_mr_potato_head;
            } else if (playerName.equals(Constants.sAvatarPinkiePie)) {
                resource = R.drawable.ytz_avatar_pinky_pie;
            }
        }
        return resource;
    }

    /**
     * Lobby variant whose default is R.drawable.ytz_add_player instead of 0. A null, empty or
     * unknown name therefore still gets a drawable, and this method never returns 0.
     */
    public static int getPlayerImageLobby(String playerName) {
        // Returned unchanged when the name is empty or unrecognised.
        int resource = R.drawable.ytz_add_player;
        if (!TextUtils.isEmpty(playerName)) {
            if (playerName.equals(Constants.sAvatarOptimusPrime)) {
                resource = R.drawable.ytz_avatar_optimus_prime_pregame;
            } else if (playerName.equals(Constants.sAvatarRainbowDash)) {
                resource = R.drawable.ytz_avatar_rainbow_dash_pregame;
            } else if (playerName.equals(Constants.sAvatarBumblebee)) {
                resource = R.drawable.ytz_avatar_bumble_bee_pregame;
            } else if (playerName.equals(Constants.sAvatarMrsPotatoHead)) {
                resource = R.drawable.ytz_avatar_ms_potato_head_pregame;
            } else if (playerName.equals(Constants.sAvatarMrPotatoHead)) {
                resource = R.drawable.ytz_avatar_mr_potato_head_pregame;
            } else if (playerName.equals(Constants.sAvatarPinkiePie)) {
                resource = R.drawable.ytz_avatar_pinky_pie_pregame;
            }
        }
        return resource;
    }

    /**
     * Scorecard variant: the six matches give the ytz_avatar_sc_ drawables, and anything else
     * gives 0.
     */
    public static int getPlayerImageScorecard(String playerName) {
        int resource = 0;
        if (!TextUtils.isEmpty(playerName)) {
            if (playerName.equals(Constants.sAvatarOptimusPrime)) {
                resource = R.drawable.ytz_avatar_sc_optimus_prime;
            } else if (playerName.equals(Constants.sAvatarRainbowDash)) {
                resource = R.drawable.ytz_avatar_sc_rainbow_dash;
            } else if (playerName.equals(Constants.sAvatarBumblebee)) {
                resource = R.drawable.ytz_avatar_sc_bumble_bee;
            } else if (playerName.equals(Constants.sAvatarMrsPotatoHead)) {
                resource = R.drawable.ytz_avatar_sc_ms_potato_head;
            } else if (playerName.equals(Constants.sAvatarMrPotatoHead)) {
                resource = R.drawable.ytz_avatar_sc_mr_potato_head;
            } else if (playerName.equals(Constants.sAvatarPinkiePie)) {
                resource = R.drawable.ytz_avatar_sc_pinky_pie;
            }
        }
        return resource;
    }

    /**
     * Takeover variant: the six matches return the ytz_power_takeover_ drawables, and any other
     * name returns 0.
     */
    public static int getPlayerImageBlockOrFreezeTakeover(String playerName) {
        int resource = 0;
        if (!TextUtils.isEmpty(playerName)) {
            if (playerName.equals(Constants.sAvatarOptimusPrime)) {
                resource = R.drawable.ytz_power_takeover_optimusprime;
            } else if (playerName.equals(Constants.sAvatarRainbowDash)) {
                resource = R.drawable.ytz_power_takeover_rainbowdash;
            } else if (playerName.equals(Constants.sAvatarBumblebee)) {
                resource = R.drawable.ytz_power_takeover_bumblebee;
            } else if (playerName.equals(Constants.sAvatarMrsPotatoHead)) {
                resource = R.drawable.ytz_power_takeover_mrspotatohead;
            } else if (playerName.equals(Constants.sAvatarMrPotatoHead)) {
                resource = R.drawable.ytz_power_takeover_mrpotatohead;
            } else if (playerName.equals(Constants.sAvatarPinkiePie)) {
                resource = R.drawable.ytz_power_takeover_pinkiepie;
            }
        }
        return resource;
    }

    /**
     * Tiny variant, drawn from the ytz_baby_ drawables, with the same fallback of 0.
     */
    public static int getPlayerImageTiny(String playerName) {
        int resource = 0;
        if (!TextUtils.isEmpty(playerName)) {
            if (playerName.equals(Constants.sAvatarOptimusPrime)) {
                resource = R.drawable.ytz_baby_optimus_prime;
            } else if (playerName.equals(Constants.sAvatarRainbowDash)) {
                resource = R.drawable.ytz_baby_rainbow_dash;
            } else if (playerName.equals(Constants.sAvatarBumblebee)) {
                resource = R.drawable.ytz_baby_bumble_bee;
            } else if (playerName.equals(Constants.sAvatarMrsPotatoHead)) {
                resource = R.drawable.ytz_baby_ms_potato_head;
            } else if (playerName.equals(Constants.sAvatarMrPotatoHead)) {
                resource = R.drawable.ytz_baby_mr_potato_head;
            } else if (playerName.equals(Constants.sAvatarPinkiePie)) {
                resource = R.drawable.ytz_baby_pinky_pie;
            }
        }
        return resource;
    }

    /**
     * Winner variant, drawn from the ytz_avatar_winner_ drawables; an unmatched name again gives
     * 0.
     */
    public static int getPlayerImageWinner(String playerName) {
        int resource = 0;
        if (!TextUtils.isEmpty(playerName)) {
            if (playerName.equals(Constants.sAvatarOptimusPrime)) {
                resource = R.drawable.ytz_avatar_winner_optimus_prime;
            } else if (playerName.equals(Constants.sAvatarRainbowDash)) {
                resource = R.drawable.ytz_avatar_winner_rainbow_dash;
            } else if (playerName.equals(Constants.sAvatarBumblebee)) {
                resource = R.drawable.ytz_avatar_winner_bumble_bee;
            } else if (playerName.equals(Constants.sAvatarMrsPotatoHead)) {
                resource = R.drawable.ytz_avatar_winner_ms_potato_head;
            } else if (playerName.equals(Constants.sAvatarMrPotatoHead)) {
                resource = R.drawable.ytz_avatar_winner_mr_potato_head;
            } else if (playerName.equals(Constants.sAvatarPinkiePie)) {
                resource = R.drawable.ytz_avatar_winner_pinky_pie;
            }
        }
        return resource;
    }
}
