/*
 * Turns a list of product groups into one flat RecyclerView sequence: each group gives a header
 * row, followed by one row per product. locate maps every flat position back to a {group, child}
 * pair. getItemCount, getItemViewType and onBindViewHolder all walk the groups list again on every
 * call, so a change to the groups or their product lists shows only after the adapter is notified.
 * setLayoutManager must be given the grid that displays this adapter, so that headers fill the
 * whole row. Product clicks go to the listener set with setOnProductSelectListener, which is read
 * when the click happens.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.NewInvoiceLeftMenuSubCategoryProductsBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceLeftMenuSubProductBean;

import java.util.ArrayList;

/**
 * Right-hand grid of the invoice product screen: for each product group a full-width header with
 * the group name, followed by its products, one cell each. Tapping a product reports it with its
 * group and child positions; a selected product (isselect) shows its tick.
 */
public class ProductGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types; TYPE_GROUP also decides the span size in setLayoutManager, and locate signals it
     * with a child index below zero.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_PRODUCT = 1;

    private Context context;
    /**
     * Kept by reference, not copied; a group whose product list is null counts as having no
     * products.
     */
    private ArrayList<NewInvoiceLeftMenuSubCategoryProductsBean> groups;
    private OnProductSelectListener listener;

    public interface OnProductSelectListener {
        void onProductSelect(View view, NewInvoiceLeftMenuSubProductBean subProductBean, int groupPos, int childPos);
    }

    public ProductGroupAdapter(Context context, ArrayList<NewInvoiceLeftMenuSubCategoryProductsBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnProductSelectListener(OnProductSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Group headers take the whole row of the grid.
     */
    public void setLayoutManager(final GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 4, a header takes all 4 cells and each product takes 1, so
                // products sit 4 to a row under their header.
                return getItemViewType(position) == TYPE_GROUP ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * {group, child} of a flat position; child is -1 for a group header.
     */
    private int[] locate(int position) {
        // Subtracts one for each header and the product count for each group until the position
        // falls inside a group. With groups of 2 and 3 products, position 0 gives {0,-1}, 1 gives
        // {0,0}, 3 gives {1,-1} and 4 gives {1,0}.
        int index = position;
        for (int g = 0; g < groups.size(); g++) {
            if (index == 0) {
                return new int[]{g, -1};
            }
            index--;
            int size = productsOf(g).size();
            if (index < size) {
                return new int[]{g, index};
            }
            index -= size;
        }
        // A position past the end gives {-1,-1}; getItemViewType then reports it as a header,
        // because the child index is below zero.
        return new int[]{-1, -1};
    }

    private ArrayList<NewInvoiceLeftMenuSubProductBean> productsOf(int group) {
        ArrayList<NewInvoiceLeftMenuSubProductBean> products = groups.get(group).getSub_Products();
        // A null product list becomes a fresh empty list that is not stored back, so the group
        // still shows its header and no products.
        return products == null ? new ArrayList<NewInvoiceLeftMenuSubProductBean>() : products;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < groups.size(); g++) {
            // One row for the header plus one per product; groups of 2 and 3 products give 3 + 4 =
            // 7.
            count += 1 + productsOf(g).size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_PRODUCT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP) {
            return new GroupHolder(inflater.inflate(R.layout.adapter_productgroup_title, parent, false));
        }
        return new ProductHolder(inflater.inflate(R.layout.adapter_productgroup_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] pos = locate(position);
        final int groupPos = pos[0];
        final int childPos = pos[1];
        // The holder type decides the branch; headers return early because their child index of -1
        // would fail productsOf(...).get.
        if (holder instanceof GroupHolder) {
            ((GroupHolder) holder).nameText.setText(groups.get(groupPos).getSub_ProductGroupName());
            return;
        }
        final NewInvoiceLeftMenuSubProductBean product = productsOf(groupPos).get(childPos);
        ProductHolder productHolder = (ProductHolder) holder;
        productHolder.nameText.setText(product.getSub_ProductName());
        // The image is loaded by Glide into the reused cell's ImageView each time the cell is
        // bound.
        Glide.with(context).load(product.getSub_ProductImg()).into(productHolder.productImage);
        // GONE rather than INVISIBLE, so a recycled cell hides the tick of its previous product
        // and the tick takes no space.
        productHolder.selectImage.setVisibility(product.isselect() ? View.VISIBLE : View.GONE);
        // The click handler is set again on every bind, so a recycled cell reports the product and
        // the positions captured for its current binding.
        productHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, clicks do nothing.
                if (listener != null) {
                    listener.onProductSelect(v, product, groupPos, childPos);
                }
            }
        });
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        GroupHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_productgroup_title);
        }
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        ImageView selectImage;
        TextView nameText;

        ProductHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.iv_productgroup_image);
            selectImage = (ImageView) itemView.findViewById(R.id.iv_productgroup_select);
            nameText = (TextView) itemView.findViewById(R.id.tv_productgroup_name);
        }
    }
}
