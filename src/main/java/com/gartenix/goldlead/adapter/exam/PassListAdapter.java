/*
 * Draws a level map of ItemInfo entries in a five-column grid, with a path that snakes through the
 * items. It runs left to right in even rows, drops into the last column of the next row, runs
 * right to left in odd rows, and drops again from the first column. bindPass reads the
 * neighbouring items to set two flags: top switches to the finish icons and drops the outgoing
 * connector, and bottom makes the link to the next item dashed. It then picks an icon, and
 * cleanLine shows or hides the solid and dashed connectors on each side through four set*Lines
 * helpers.
 */
package com.gartenix.goldlead.adapter.exam;

import android.support.v7.widget.RecyclerView;

import com.gartenix.goldlead.ItemInfo;
import com.gartenix.goldlead.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.FrescoImageLoader;

public class PassListAdapter extends BaseQuickAdapter {

    public PassListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
    private RecyclerView recyclerView;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindPass(baseViewHolder, (ItemInfo) o);
    }

    protected void bindPass(BaseViewHolder baseViewHolder, ItemInfo data) {
        int position = baseViewHolder.getLayoutPosition();
        // location is the column within a row of five and position / 5 is the row; for example,
        // position 7 is column 2 of row 1, an odd row.
        int location = position % 5;
        // In cleanLine, isDisabled makes the incoming connector dashed.
        boolean isDisabled = !data.isEnabled();
        boolean top;
        boolean bottom;

        // Items are laid out in rows of five, even rows and odd rows run in opposite directions
        if (position / 5 % 2 == 0) {
            // In an even row, top is set only for the last item of the whole list, for example
            // position 11 when there are 12 items.
            top = position == mData.size() - 1;
            // The last item has no successor, so its outgoing link counts as dashed. Otherwise
            // bottom is true when the next item on the path is null or not enabled.
            if (baseViewHolder.getLayoutPosition() + 1 >= mData.size()) {
                bottom = true;
            } else if (baseViewHolder.getLayoutPosition() % 5 == 4) {
                // At column 4 the path turns down, so the next item is the one five positions on,
                // directly below in the grid; for example, position 4 looks at position 9.
                ItemInfo below = (ItemInfo) mData.get(baseViewHolder.getLayoutPosition() + 5);
                bottom = below == null || !below.isEnabled();
            } else {
                ItemInfo next = (ItemInfo) mData.get(baseViewHolder.getLayoutPosition() + 1);
                bottom = next == null || !next.isEnabled();
            }
        } else {
            if (baseViewHolder.getLayoutPosition() % 5 == 0) {
                // Column 0 ends an odd row's run; top is set there only when the position is five
                // less than the list size, for example 15 with 20 items.
                top = position == mData.size() - 5;
            } else {
                // Elsewhere in an odd row the path runs toward lower positions, so position - 1 is
                // the next item. top is true only when this item is selected and that next item is
                // null or not selected.
                ItemInfo previous = (ItemInfo) mData.get(baseViewHolder.getLayoutPosition() - 1);
                top = !(previous != null && previous.isSelected()
                        || !((ItemInfo) mData.get(baseViewHolder.getLayoutPosition())).isSelected());
            }
            // When top holds, bottom is forced true; cleanLine does not use it in that case,
            // because the outgoing connector is hidden.
            if (top) {
                bottom = true;
            } else if (baseViewHolder.getLayoutPosition() % 5 == 0) {
                // Column 0 of an odd row turns down to the item five positions on; for example,
                // position 5 looks at position 10.
                ItemInfo below = (ItemInfo) mData.get(baseViewHolder.getLayoutPosition() + 5);
                bottom = below == null || !below.isEnabled();
            } else {
                ItemInfo previous = (ItemInfo) mData.get(baseViewHolder.getLayoutPosition() - 1);
                bottom = previous == null || !previous.isEnabled();
            }
        }
        // Unselected items show no icon area and no connectors.
        if (!data.isSelected()) {
            modifyLine(baseViewHolder);
            baseViewHolder.setVisible(R.id.layout_center, false);
        } else {
            // A selected item chooses among three finish icons when top is set and three plain
            // icons otherwise, keyed on the url string "0", "1" or anything else. The number text
            // shows only with the plain "0" and "1" icons.
            if (top) {
                if ("0".equals(data.getUrl())) {
                    FrescoImageLoader.loadResImage((SimpleDraweeView) baseViewHolder.getView(R.id.pass_img), R.mipmap.ic_rush_open_passed_finish, mContext.getResources().getDimensionPixelSize(R.dimen.x108), mContext.getResources().getDimensionPixelSize(R.dimen.y80));
                    baseViewHolder.setVisible(R.id.text, false);
                } else if ("1".equals(data.getUrl())) {
                    FrescoImageLoader.loadResImage((SimpleDraweeView) baseViewHolder.getView(R.id.pass_img), R.mipmap.ic_rush_open_no_pass_finish, mContext.getResources().getDimensionPixelSize(R.dimen.x108), mContext.getResources().getDimensionPixelSize(R.dimen.y80));
                    baseViewHolder.setVisible(R.id.text, false);
                } else {
                    FrescoImageLoader.loadResImage((SimpleDraweeView) baseViewHolder.getView(R.id.pass_img), R.mipmap.ic_rush_no_open_finish, mContext.getResources().getDimensionPixelSize(R.dimen.x108), mContext.getResources().getDimensionPixelSize(R.dimen.y80));
                    baseViewHolder.setVisible(R.id.text, false);
                }
            } else if ("0".equals(data.getUrl())) {
                FrescoImageLoader.loadResImage((SimpleDraweeView) baseViewHolder.getView(R.id.pass_img), R.mipmap.ic_rush_open_passed, mContext.getResources().getDimensionPixelSize(R.dimen.x108), mContext.getResources().getDimensionPixelSize(R.dimen.y80));
                baseViewHolder.setVisible(R.id.text, true);
            } else if ("1".equals(data.getUrl())) {
                FrescoImageLoader.loadResImage((SimpleDraweeView) baseViewHolder.getView(R.id.pass_img), R.mipmap.ic_rush_open_no_pass, mContext.getResources().getDimensionPixelSize(R.dimen.x108), mContext.getResources().getDimensionPixelSize(R.dimen.y80));
                baseViewHolder.setVisible(R.id.text, true);
            } else {
                FrescoImageLoader.loadResImage((SimpleDraweeView) baseViewHolder.getView(R.id.pass_img), R.mipmap.ic_rush_no_open, mContext.getResources().getDimensionPixelSize(R.dimen.x108), mContext.getResources().getDimensionPixelSize(R.dimen.y80));
                baseViewHolder.setVisible(R.id.text, false);
            }
            cleanLine(baseViewHolder, position, location, top, bottom, isDisabled);
            baseViewHolder.setVisible(R.id.layout_center, true);
            // The label is count + 1, so a count of 0 reads "1".
            baseViewHolder.setText(R.id.text, (data.getCount() + 1) + "");
        }
    }

    /**
     * Shows the connectors for a selected item. The incoming side faces the previous item on the
     * path and is dashed when this item is disabled. The outgoing side faces the next item and is
     * dashed when bottom is set, and every other side is hidden. When top is set, the outgoing
     * side is hidden as well.
     */
    private void cleanLine(BaseViewHolder baseViewHolder, int position, int location, boolean top, boolean bottom, boolean isDisabled) {
        switch (location) {
            case 0:
                // Position 0 starts the path, so it has no incoming side; with top set it shows no
                // connectors at all.
                if (position == 0) {
                    if (!top) {
                        setRightLines(baseViewHolder, bottom, true);
                        setTopLines(baseViewHolder, false, false);
                        setLeftLines(baseViewHolder, false, false);
                        setBottomLines(baseViewHolder, false, false);
                    } else {
                        modifyLine(baseViewHolder);
                    }
                } else if ((position / 5) % 2 == 0) {
                    // Column 0 of an even row is entered from above, from the item five positions
                    // back, and leaves to the right.
                    if (!top) {
                        setLeftLines(baseViewHolder, false, false);
                        setBottomLines(baseViewHolder, false, false);
                        setTopLines(baseViewHolder, isDisabled, true);
                        setRightLines(baseViewHolder, bottom, true);
                    } else {
                        setLeftLines(baseViewHolder, false, false);
                        setBottomLines(baseViewHolder, false, false);
                        setTopLines(baseViewHolder, isDisabled, true);
                        setRightLines(baseViewHolder, false, false);
                    }
                } else {
                    // Column 0 of an odd row is entered from the right and leaves downward.
                    if (!top) {
                        setTopLines(baseViewHolder, false, false);
                        setLeftLines(baseViewHolder, false, false);
                        setRightLines(baseViewHolder, isDisabled, true);
                        setBottomLines(baseViewHolder, bottom, true);
                    } else {
                        setTopLines(baseViewHolder, false, false);
                        setLeftLines(baseViewHolder, false, false);
                        setRightLines(baseViewHolder, isDisabled, true);
                        setBottomLines(baseViewHolder, false, false);
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
                if (!top) {
                    // Middle columns link sideways: even rows enter on the left and leave on the
                    // right, and odd rows do the reverse.
                    if ((position / 5) % 2 == 0) {
                        setLeftLines(baseViewHolder, isDisabled, true);
                        setRightLines(baseViewHolder, bottom, true);
                        setTopLines(baseViewHolder, false, false);
                        setBottomLines(baseViewHolder, false, false);
                    } else {
                        setLeftLines(baseViewHolder, bottom, true);
                        setRightLines(baseViewHolder, isDisabled, true);
                        setTopLines(baseViewHolder, false, false);
                        setBottomLines(baseViewHolder, false, false);
                    }
                } else {
                    if ((position / 5) % 2 == 0) {
                        setTopLines(baseViewHolder, false, false);
                        setBottomLines(baseViewHolder, false, false);
                        setRightLines(baseViewHolder, false, false);
                        setLeftLines(baseViewHolder, isDisabled, true);
                    } else {
                        setTopLines(baseViewHolder, false, false);
                        setBottomLines(baseViewHolder, false, false);
                        setRightLines(baseViewHolder, isDisabled, true);
                        setLeftLines(baseViewHolder, false, false);
                    }
                }
                break;
            case 4:
                if (!top) {
                    // Column 4 of an even row is entered from the left and leaves downward; in an
                    // odd row it is entered from above and leaves to the left.
                    if ((position / 5) % 2 == 0) {
                        setTopLines(baseViewHolder, false, false);
                        setRightLines(baseViewHolder, false, false);
                        setLeftLines(baseViewHolder, isDisabled, true);
                        setBottomLines(baseViewHolder, bottom, true);
                    } else {
                        setBottomLines(baseViewHolder, false, false);
                        setRightLines(baseViewHolder, false, false);
                        setTopLines(baseViewHolder, isDisabled, true);
                        setLeftLines(baseViewHolder, bottom, true);
                    }
                } else {
                    if ((position / 5) % 2 == 0) {
                        setTopLines(baseViewHolder, false, false);
                        setRightLines(baseViewHolder, false, false);
                        setLeftLines(baseViewHolder, isDisabled, true);
                        setBottomLines(baseViewHolder, false, false);
                    } else {
                        setBottomLines(baseViewHolder, false, false);
                        setRightLines(baseViewHolder, false, false);
                        setTopLines(baseViewHolder, isDisabled, true);
                        setLeftLines(baseViewHolder, false, false);
                    }
                }
                break;
        }
    }

    /**
     * Hides every solid and dashed connector; this is used for unselected items and for position 0
     * when top is set.
     */
    private void modifyLine(BaseViewHolder baseViewHolder) {
        setTopLines(baseViewHolder, false, false);
        setBottomLines(baseViewHolder, false, false);
        setRightLines(baseViewHolder, false, false);
        setLeftLines(baseViewHolder, false, false);
    }

    // isReverse shows the dashed line instead of the solid one, has hides both when false
    private void setRightLines(BaseViewHolder baseViewHolder, boolean isReverse, boolean has) {
        if (has) {
            if (!isReverse) {
                baseViewHolder.setVisible(R.id.line_right, true);
                baseViewHolder.setVisible(R.id.dash_line_right, false);
            } else {
                baseViewHolder.setVisible(R.id.line_right, false);
                baseViewHolder.setVisible(R.id.dash_line_right, true);
            }
        } else {
            baseViewHolder.setVisible(R.id.line_right, false);
            baseViewHolder.setVisible(R.id.dash_line_right, false);
        }
    }

    /**
     * Follows the same scheme as setRightLines for the left pair. Each call sets both views, so a
     * recycled holder never keeps a stale solid or dashed line.
     */
    private void setLeftLines(BaseViewHolder baseViewHolder, boolean isReverse, boolean has) {
        if (has) {
            if (!isReverse) {
                baseViewHolder.setVisible(R.id.line_left, true);
                baseViewHolder.setVisible(R.id.dash_line_left, false);
            } else {
                baseViewHolder.setVisible(R.id.line_left, false);
                baseViewHolder.setVisible(R.id.dash_line_left, true);
            }

        } else {
            baseViewHolder.setVisible(R.id.line_left, false);
            baseViewHolder.setVisible(R.id.dash_line_left, false);
        }

    }

    /**
     * Top pair, handled like the left and right pairs.
     */
    private void setTopLines(BaseViewHolder baseViewHolder, boolean isReverse, boolean has) {
        if (has) {
            if (!isReverse) {
                baseViewHolder.setVisible(R.id.line_top, true);
                baseViewHolder.setVisible(R.id.dash_line_top, false);
            } else {
                baseViewHolder.setVisible(R.id.line_top, false);
                baseViewHolder.setVisible(R.id.dash_line_top, true);
            }

        } else {
            baseViewHolder.setVisible(R.id.line_top, false);
            baseViewHolder.setVisible(R.id.dash_line_top, false);
        }

    }

    /**
     * Bottom pair, handled the same way.
     */
    private void setBottomLines(BaseViewHolder baseViewHolder, boolean isReverse, boolean has) {
        if (has) {
            if (!isReverse) {
                baseViewHolder.setVisible(R.id.line_botom, true);
                baseViewHolder.setVisible(R.id.dash_line_botom, false);
            } else {
                baseViewHolder.setVisible(R.id.line_botom, false);
                baseViewHolder.setVisible(R.id.dash_line_botom, true);
            }

        } else {
            baseViewHolder.setVisible(R.id.line_botom, false);
            baseViewHolder.setVisible(R.id.dash_line_botom, false);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }


}
