/*
 * Looks up drawable resource IDs for a player's avatar in seven display variants: large, small,
 * lobby, scorecard, block-or-freeze takeover, tiny and winner. Each static method compares the
 * given name with the same six avatar name constants from Constants, in the same order, and
 * returns the drawable for the first exact match. A null or empty name, or any name not among the
 * six, gives 0. The exception is the lobby variant, which falls back to the add-player drawable.
 * No state is kept, so the methods can be called in any order.
 */
package com.eltelor.yahtzeeblitz.app.utils;

import android.text.TextUtils;

import com.eltelor.yahtzeeblitz.app.Constants;
import com.eltelor.yahtzeeblitz.app.R;

/**
 * Holds only static lookups. Adding an avatar means adding a branch to every method so that all
 * variants stay in step.
 */
public class AvatarImageUtils {
    public static int getPlayerImageLarge(String playerName) {
        // 0 is returned when nothing matches. Android never assigns 0 as a resource ID, so callers
        // can test for it before using the result.
        int resource = 0;
        // TextUtils.isEmpty rejects null before equals is reached, so a null name returns 0
        // instead of throwing.
        if (!TextUtils.isEmpty(playerName)) {
            // equals is exact and case-sensitive, so a name that differs from a constant only in
            // case gets no image.
            if (playerName.equals(Constants.sAvatarOptimusPrime)) {
                resource =  R.drawable.ytz_avatar_optimus_prime_large;
            } else if (playerName.equals(Constants.sAvatarRainbowDash)) {
                resource =  R.drawable.ytz_avatar_rainbow_dash_large;
            } else if (playerName.equals(Constants.sAvatarBumblebee)) {
                resource =  R.drawable.ytz_avatar_bumble_bee_large;
            } else if (playerName.equals(Constants.sAvatarMrsPotatoHead)) {
                resource =  R.drawable.ytz_avatar_ms_potato_head_large;
            } else if (playerName.equals(Constants.sAvatarMrPotatoHead)) {
                resource = R.drawable.ytz_avatar_mr_potato_head_large;
            } else if (playerName.equals(Constants.sAvatarPinkiePie)) {
                resource =  R.drawable.ytz_avatar_pinky_pie_large;
            }
        }
        return resource;
    }

    /**
     * Uses the same six names as the large variant and maps them to the drawables without the
     * _large suffix.
     */
    public static int getPlayerImageSmall(String playerName) {
        int resource = 0;
        // Branches are tested top to bottom and stop at the first match, so at most one assignment
        // runs.
        if (!TextUtils.isEmpty(playerName)) {
            if (playerName.equals(Constants.sAvatarOptimusPrime)) {
                resource =  R.drawable.ytz_avatar_optimus_prime;
            } else if (playerName.equals(Constants.sAvatarRainbowDash)) {
                resource =  R.drawable.ytz_avatar_rainbow_dash;
            } else if (playerName.equals(Constants.sAvatarBumblebee)) {
                resource =  R.drawable.ytz_avatar_bumble_bee;
            } else if (playerName.equals(Constants.sAvatarMrsPotatoHead)) {
                resource =  R.drawable.ytz_avatar_ms_potato_head;
            } else if (playerName.equals(Constants.sAvatarMrPotatoHead)) {
                resource = R.drawable.ytz_avatar_mr_potato_head;
            } else if (playerName.equals(Constants.sAvatarPinkiePie)) {
                resource =  R.drawable.ytz_avatar_pinky_pie;
            }
        }
        return resource;
    }

    public static int getPlayerImageLobby(String playerName) {
        // Starts from the add-player drawable instead of 0, so an empty slot or an unknown name
        // still shows an image.
        int resource = R.drawable.ytz_add_player;
        if (!TextUtils.isEmpty(playerName)) {
            if (playerName.equals(Constants.sAvatarOptimusPrime)) {
                // A known avatar replaces that default with its _pregame drawable.
                resource = R.drawable.ytz_avatar_optimus_prime_pregame;
            } else if (playerName.equals(Constants.sAvatarRainbowDash)) {
                resource = R.drawable.ytz_avatar_rainbow_dash_pregame;
            } else if (playerName.equals(Constants.sAvatarBumblebee)) {
                resource = R.drawable.ytz_avatar_bumble_bee_pregame;
            } else if (playerName.equals(Constants.sAvatarMrsPotatoHead)) {
                resource =  R.drawable.ytz_avatar_ms_potato_head_pregame;
            } else if (playerName.equals(Constants.sAvatarMrPotatoHead)) {
                resource = R.drawable.ytz_avatar_mr_potato_head_pregame;
            } else if (playerName.equals(Constants.sAvatarPinkiePie)) {
                resource = R.drawable.ytz_avatar_pinky_pie_pregame;
            }
        }
        return resource;
    }

    /**
     * Maps to the ytz_avatar_sc_ drawables, with 0 for an empty or unknown name.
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
                resource =  R.drawable.ytz_avatar_sc_ms_potato_head;
            } else if (playerName.equals(Constants.sAvatarMrPotatoHead)) {
                resource = R.drawable.ytz_avatar_sc_mr_potato_head;
            } else if (playerName.equals(Constants.sAvatarPinkiePie)) {
                resource =  R.drawable.ytz_avatar_sc_pinky_pie;
            }
        }
        return resource;
    }

    /**
     * Maps to the ytz_power_takeover_ drawables. Their names run the avatar words together without
     * underscores, unlike the other variants.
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
                resource =  R.drawable.ytz_power_takeover_mrspotatohead;
            } else if (playerName.equals(Constants.sAvatarMrPotatoHead)) {
                resource = R.drawable.ytz_power_takeover_mrpotatohead;
            } else if (playerName.equals(Constants.sAvatarPinkiePie)) {
                resource =  R.drawable.ytz_power_takeover_pinkiepie;
            }
        }
        return resource;
    }

    /**
     * Maps to the ytz_baby_ drawables, with 0 for an empty or unknown name.
     */
    public static int getPlayerImageTiny(String playerName) {
        int resource = 0;
        if (!TextUtils.isEmpty(playerName)) {
            if (playerName.equals(Constants.sAvatarOptimusPrime)) {
                resource = R.drawable.ytz_baby_optimus_prime;
            } else if (playerName.equals(Constants.sAvatarRainbowDash)) {
                resource =  R.drawable.ytz_baby_rainbow_dash;
            } else if (playerName.equals(Constants.sAvatarBumblebee)) {
                resource = R.drawable.ytz_baby_bumble_bee;
            } else if (playerName.equals(Constants.sAvatarMrsPotatoHead)) {
                resource =  R.drawable.ytz_baby_ms_potato_head;
            } else if (playerName.equals(Constants.sAvatarMrPotatoHead)) {
                resource = R.drawable.ytz_baby_mr_potato_head;
            } else if (playerName.equals(Constants.sAvatarPinkiePie)) {
                resource =  R.drawable.ytz_baby_pinky_pie;
            }
        }
        return resource;
    }

    /**
     * Maps to the ytz_avatar_winner_ drawables, with 0 for an empty or unknown name.
     */
    public static int getPlayerImageWinner(String playerName) {
        int resource = 0;
        if (!TextUtils.isEmpty(playerName)) {
            if (playerName.equals(Constants.sAvatarOptimusPrime)) {
                resource =  R.drawable.ytz_avatar_winner_optimus_prime;
            } else if (playerName.equals(Constants.sAvatarRainbowDash)) {
                resource =  R.drawable.ytz_avatar_winner_rainbow_dash;
            } else if (playerName.equals(Constants.sAvatarBumblebee)) {
                resource =  R.drawable.ytz_avatar_winner_bumble_bee;
            } else if (playerName.equals(Constants.sAvatarMrsPotatoHead)) {
                resource =  R.drawable.ytz_avatar_winner_ms_potato_head;
            } else if (playerName.equals(Constants.sAvatarMrPotatoHead)) {
                resource = R.drawable.ytz_avatar_winner_mr_potato_head;
            } else if (playerName.equals(Constants.sAvatarPinkiePie)) {
                resource = R.drawable.ytz_avatar_winner_pinky_pie;
            }
        }
        return resource;
    }
}
