/*
 * Splits a section of articleCount articles into layout blocks, where each block uses as many
 * articles as its size. pickSizes first chooses the block sizes step by step: a defcon or pattern
 * block, then its possible partner, then an ad slot of size 0 in non-compact mode, then random
 * sizes, with fixed choices once fewer than eight articles remain. pickLayouts then maps each size
 * to a layout type. The first slot goes through layoutsForSlot, which may also fill the second
 * slot with a paired special layout, and later slots are picked at random from layoutsBySize. The
 * static sizes list, the lists in layoutsBySize and the caller's patterns list are all shuffled in
 * place and shared across calls.
 */
package com.sylavel.handset.feed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LayoutPicker {

    /**
     * Candidate sizes for random picks. pickSizes shuffles this shared list in place and then
     * takes its first element.
     */
    private static List<Integer> sizes = Arrays.asList(6, 5, 4, 3, 2);
    /**
     * Maps each size from 2 to 6 to the plain (non-special) layouts of that size, and 0 to the ad
     * view, so these lists never hold a special layout. Size 1 gets no entry.
     */
    static HashMap<Integer, List<LayoutType>> layoutsBySize = new HashMap<>(6);

    static {
        for (int size : sizes) {
            layoutsBySize.put(size, LayoutType.ofSize(size));
        }
        layoutsBySize.put(0, Arrays.asList(LayoutType.ADVIEW));
    }

    /**
     * A layout's size is the number of articles it uses. Special layouts are left out of ofSize,
     * so they are reached only through patterns or through the pairings in layoutsForSlot.
     */
    public enum LayoutType {
        HERO_CONTAINER(5),
        TWO_HERO1C_CONTAINER(6),
        FOUR_HERO1C(4),
        HERO1C_HERO_HERO1C(3),
        HERO_TWO_HERO1C(3),
        TWO_HERO1C_HERO(3),
        TWO_HERO(2),
        TWO_THUMBNAILS(2),
        CONTAINER_TWO_HERO1C(6),
        HERO1C_CONTAINER_HERO1C(6),
        SIX_THUMBNAILS(6),
        CONTAINER_HERO(5),
        FOUR_THUMBNAILS(4),
        DEFCON(1),
        ADVIEW(0),
        DEFCON_PORT_V2(1, true),
        THREE_HERO(3),
        TWO_CONTAINERS(4, true),
        HERO_THREE_ITEM_CONTAINER(4, true),
        BIG_HERO_SMALL_HERO(2, true),
        LONG_THUMBNAIL_SHORT_THUMBNAIL(2, true),
        FULL_WIDTH_STANDFIRST(1, true),
        THREE_THUMBNAILS(3, true),
        DEFCON_LAND_V2(2, true),
        HERO_HV_CONTAINERS(4, true);

        private int size;
        private boolean special = false;

        LayoutType(int size) {
            this.size = size;
        }

        LayoutType(int size, boolean special) {
            this.size = size;
            this.special = special;
        }

        public int getSize() {
            return size;
        }

        /**
         * Returns the non-special layouts of the given size in declaration order. For example,
         * ofSize(5) gives [HERO_CONTAINER, CONTAINER_HERO], and a size with no plain layout gives
         * an empty list.
         */
        public static List<LayoutType> ofSize(int size) {
            List<LayoutType> list = new ArrayList<>();
            for (LayoutType l : values()) {
                if (!l.special && l.getSize() == size) {
                    list.add(l);
                }
            }
            return list;
        }
    }

    /**
     * @param articleCount size of the list of articles
     * @param defcon       is defcon enabled
     * @param compact      is compact enabled
     * @param landscape    is landscape
     * @return a list of layouts
     */
    public static List<LayoutType> pickLayouts(int articleCount, List<LayoutType> patterns, boolean defcon, boolean compact, boolean landscape) {
        List<Integer> layoutSizes = pickSizes(articleCount, patterns, defcon, compact, landscape);
        List<LayoutType> layouts = new ArrayList<>(6);
        // index counts the slots handled so far. Each pass adds at least one layout, so index
        // advances once per size, and the skip above advances it for the second slot when the
        // first slot's pair already filled that slot.
        int index = 0;
        for (int size : layoutSizes) {
            List<LayoutType> possibleLayouts = layoutsBySize.get(size);
            //the first slot may already have filled the second one
            if (index == 1 && layouts.size() > 1) {
                index++;
                continue;
            }

            if (index == 0) {
                layouts.addAll(layoutsForSlot(size, patterns, defcon, landscape));
                // The paired layout stays only where pickSizes kept its size for the second slot.
                if (layouts.size() > 1 && (layoutSizes.size() < 2 || layoutSizes.get(1) != layouts.get(1).getSize())) {
                    // Example: portrait defcon with 8 articles gives a first size of 1, then one
                    // of 5, 4, 3 or 2. [DEFCON_PORT_V2, THREE_HERO] keeps THREE_HERO only if that
                    // second size came out as 3.
                    layouts.remove(1);
                }
            } else {
                // Shuffling and then taking the first element picks one layout of this size at
                // random.
                Collections.shuffle(possibleLayouts);
                layouts.add(possibleLayouts.get(0));
            }
            index = (layouts.size() > index) ? index + 1 : index;
        }
        return layouts;
    }

    private static List<LayoutType> layoutsForSlot(int slot, List<LayoutType> patterns, boolean defcon, boolean landscape) {
        // The defcon layout only fills a slot of its own size; a short section's slot may differ.
        LayoutType layout = (defcon && slot == ((landscape) ? 2 : 1)) ? (landscape) ? LayoutType.DEFCON_LAND_V2 : LayoutType.DEFCON_PORT_V2
                : pickRandomLayout(slot, patterns == null ? new ArrayList<LayoutType>() : patterns);
        List<LayoutType> layouts = new ArrayList<>();
        layouts.add(layout);
        // The pairings match the second step of pickSizes: THREE_HERO (3) after portrait defcon,
        // LONG_THUMBNAIL_SHORT_THUMBNAIL (2) after landscape defcon or BIG_HERO_SMALL_HERO, and
        // THREE_THUMBNAILS (3) after FULL_WIDTH_STANDFIRST.
        if (layout == LayoutType.DEFCON_PORT_V2) {
            layouts.add(LayoutType.THREE_HERO);
        } else if (layout == LayoutType.BIG_HERO_SMALL_HERO || layout == LayoutType.DEFCON_LAND_V2) {
            layouts.add(LayoutType.LONG_THUMBNAIL_SHORT_THUMBNAIL);
        } else if (layout == LayoutType.FULL_WIDTH_STANDFIRST) {
            layouts.add(LayoutType.THREE_THUMBNAILS);
        }
        return layouts;
    }

    private static LayoutType pickRandomLayout(int slot, List<LayoutType> patterns) {
        // Shuffles the caller's list in place, so the first pattern of the slot's size is a random
        // one.
        Collections.shuffle(patterns);
        for (LayoutType layout : patterns) {
            if (layout.getSize() == slot) {
                return layout;
            }
        }
        // No pattern of this size (a short section's first block): any plain layout of the size.
        return LayoutType.ofSize(slot).get(0);
    }

    /**
     * Pick slot sizes
     *
     * @param articleCount size of the list of articles
     * @param defcon       is defcon enabled
     * @param compact      is compact enabled
     * @param landscape    is landscape
     * @return a list of slot sizes
     */
    private static List<Integer> pickSizes(int articleCount, List<LayoutType> patterns, boolean defcon, boolean compact, boolean landscape) {
        // Sizes are added until their sum reaches articleCount. A size of 0 adds an ad slot
        // without using any articles.
        int itemsAssigned = 0;
        // Example with 10 articles, no defcon, non-compact, and patterns shuffled to start with
        // BIG_HERO_SMALL_HERO: 2, then 2, then 0 for the ad, then with 6 left one of 6/4/3/2 such
        // as 4, then the last 2, giving [2, 2, 0, 4, 2].
        List<Integer> layouts = new ArrayList<>(6);
        int step = 0;
        //without patterns the first two steps choose nothing and later steps pick random sizes
        while (itemsAssigned < articleCount) {
            int slotChoice = -1;
            if (step == 0) { //first choice
                if (defcon) {
                    slotChoice = (landscape) ? 2 : 1;
                } else if (patterns != null && patterns.size() > 0) {
                    Collections.shuffle(patterns);
                    slotChoice = patterns.get(0).getSize();
                }
            } else if (step == 1) {
                if (defcon) {
                    slotChoice = (landscape) ? LayoutType.LONG_THUMBNAIL_SHORT_THUMBNAIL.getSize() : LayoutType.THREE_HERO.getSize();
                } else if (patterns != null && patterns.size() > 0) {
                    if (patterns.get(0) == LayoutType.TWO_CONTAINERS) {//two_containers as a slot choice is not acceptable
                        // Advancing the step and skipping the rest of the pass jumps straight to
                        // step 2 without adding a size.
                        step++;
                        continue;
                    } else if (patterns.get(0) == LayoutType.BIG_HERO_SMALL_HERO) {
                        slotChoice = LayoutType.LONG_THUMBNAIL_SHORT_THUMBNAIL.getSize();

                    } else if (patterns.get(0) == LayoutType.FULL_WIDTH_STANDFIRST) {
                        slotChoice = LayoutType.THREE_THUMBNAILS.getSize();
                    }
                }
            } else if (step == 2) {
                if (!compact) {
                    slotChoice = 0; //ad slot
                } else {
                    Collections.shuffle(sizes);
                    slotChoice = sizes.get(0); //pick randomly
                }
            } else {
                Collections.shuffle(sizes);
                slotChoice = sizes.get(0); //pick randomly
            }
            int remSpace = (articleCount - itemsAssigned);
            // Below eight remaining articles, this replaces even a defcon or pattern choice with
            // one that never overshoots and never leaves exactly one article over. For example,
            // with 7 left, the picks 5, 4, 3 and 2 leave 2, 3, 4 or 5. With 3 or fewer left, the
            // remainder becomes one block. The non-compact ad step is exempt, so its 0 is kept.
            if (remSpace < 8 && (compact || step != 2)) {
                if (remSpace == 7) {
                    List<Integer> sl = Arrays.asList(5, 4, 3, 2);
                    Collections.shuffle(sl);
                    slotChoice = sl.get(0);
                } else if (remSpace == 6) {
                    List<Integer> sl = Arrays.asList(6, 4, 3, 2);
                    Collections.shuffle(sl);
                    slotChoice = sl.get(0);
                } else if (remSpace == 5) {
                    List<Integer> sl = Arrays.asList(5, 3, 2);
                    Collections.shuffle(sl);
                    slotChoice = sl.get(0);
                } else if (remSpace == 4) {
                    List<Integer> sl = Arrays.asList(4, 2);
                    Collections.shuffle(sl);
                    slotChoice = sl.get(0);
                } else {
                    slotChoice = remSpace;
                }
            }
            if (slotChoice != -1) {
                layouts.add(slotChoice);
                itemsAssigned += slotChoice;
            }
            step++;
        }
        return layouts;
    }
}
