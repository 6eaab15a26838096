/*
 * Lists the open PDF windows. On every bind it recomputes which row is active from PDFManager's
 * active view id and highlights that row. A tap asks the presenter to activate the PDF. A delete
 * action, revealed by swiping left, asks the presenter to close it. When the active PDF is
 * deleted, the presenter is also given the id of a neighbouring PDF to switch to. setPresenter
 * must be called before any tap.
 */
package com.valteza.ct.adapters;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.valteza.ct.R;
import com.valteza.ct.beans.PdfWindowInfo;
import com.valteza.ct.databinding.PhoneItemPdfListBinding;
import com.valteza.ct.managers.PDFManager;
import com.valteza.ct.presenter.PdfWindowListManagerPresenter;
import com.valteza.ct.utils.ToastUtils;

public class PdfWindowListAdapter extends ViewBindingBaseAdapater<PdfWindowInfo, PhoneItemPdfListBinding> {
    private PdfWindowListManagerPresenter presenter;
    /**
     * Rewritten on every bind. The click listeners read this field when clicked, not when bound,
     * so they compare against the latest computed selection.
     */
    private int mCurrentSelectedPostion=0;

    @Override
    protected void onBindViewHolder(@NonNull ViewBindingBaseViewHolder<PhoneItemPdfListBinding> holder, PdfWindowInfo roomInfo, int position) {
        holder.viewBinding.setPdfbean(roomInfo);
        mCurrentSelectedPostion = getSelectedPos();
        holder.viewBinding.itemBottomSurface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already active shows a toast and does not activate it
                // again.
                if(mCurrentSelectedPostion == position){
                    ToastUtils.showToast(v.getContext(),"文档已经打开");
                }else{
                    presenter.activePdf(roomInfo.id, position);
                }
            }
        });
        if(position == mCurrentSelectedPostion){
            holder.viewBinding.itemBottomSurface.setSelected(true);
        }else{
            holder.viewBinding.itemBottomSurface.setSelected(false);
        }
        holder.viewBinding.itemBase.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Dragging from the right edge pulls out bottomWrapper, which holds the delete action.
        holder.viewBinding.itemBase.addDrag(SwipeLayout.DragEdge.Right,holder.viewBinding.bottomWrapper);
        holder.viewBinding.itemActionDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurrentSelectedPostion == position){
                    //是当前打开的pdf,则关闭并跳转到上一个打开的pdf
                    int nextPos = getNextOpenedPdfPos(position);
                    String pdfId = null;
                    if(nextPos >= 0){
                        pdfId = mDatas.get(nextPos).id;
                    }
                    presenter.deletePdf(roomInfo.id,pdfId,position);
                }else{
                    //直接关闭
                    presenter.deletePdf(roomInfo.id,null,position);
                }
            }
        });
    }


    /**
     * Returns the index whose id matches the active view id, or -1 when there is no active id. The
     * loop stops one short of the end, so a missing id yields the last index. For ids [a, b, c],
     * active "b" gives 1 and active "x" gives 2.
     */
    private int getSelectedPos(){
        String viewId = PDFManager.getPdfManager().getActivedViewId(); //获取当前pdf的id
        if(viewId !=null) {
            int index;
            //未找到相同id时停在最后一项的位置
            for(index=0;index<mDatas.size()-1;index++){
                if(viewId.equals(mDatas.get(index).id)){
                    break;
                }
            }
            return index;
        }
        return -1;
    }


        /*
        获取当前pdf的下一个打开的
         */
    private int getNextOpenedPdfPos(int pos){
        // Returns -1 when no other PDF is left. Otherwise it returns the previous position,
        // wrapping from 0 to the last index.
        if(mDatas.size()<=1){
            return -1;
        }
        int nextPos;
        if(pos==0){
            nextPos = mDatas.size()-1;
        }else{
            nextPos = pos -1;
        }
        return nextPos;
    }

    @Override
    public ViewBindingBaseViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        PhoneItemPdfListBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.phone_item_pdf_list, parent, false);
        return new ViewBindingBaseViewHolder<>(viewBinding);
    }

    public void setPresenter(PdfWindowListManagerPresenter presenter) {
        this.presenter = presenter;
    }
}
