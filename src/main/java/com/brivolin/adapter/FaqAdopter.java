/*
 * Shows an expandable FAQ list: each row holds a question, an answer and an arrow, and the answer
 * is shown or hidden from the entry's isOpen flag when the row binds. Clicks on the row or on the
 * arrow only report a position to the FaqInterface given to the constructor. The adapter never
 * changes isOpen itself, so the receiver must update the entry and have the row bound again for it
 * to expand or collapse.
 */
package com.brivolin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolin.R;
import com.brivolin.model.Faq;

import java.util.List;

public class FaqAdopter extends RecyclerView.Adapter<FaqAdopter.ViewHolder> {
    public List<Faq> faqItems;
    public FaqInterface faqInterface;
    public Activity activity;

    public FaqAdopter(Activity context, List<Faq> faqList, FaqInterface faqInterface) {
        this.activity = context;
        this.faqItems = faqList;
        this.faqInterface = faqInterface;

    }
    /**
     * Inflates a FAQ list item.
     *
     * @param viewGroup parent view
     * @param i         view type
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.faq_list_item_alignment,
                viewGroup, false);


        return new ViewHolder(view, this);
    }

    /**
     * Binds a FAQ entry, showing the answer only when the entry is open.
     *
     * @param faqViewHolder holder to bind
     * @param i             position in the list
     */
    @Override
    public void onBindViewHolder(ViewHolder faqViewHolder, int i) {
        Faq faqModel = faqItems.get(i);
        faqViewHolder.faqAnswer.setText(faqModel.faqAnswer);
        faqViewHolder.faqQuestion.setText(faqModel.faqQuestion);
        // Both branches set the answer's visibility and the arrow because a recycled holder keeps
        // the previous row's state; GONE lets a collapsed row shrink to just the question.
        if (faqModel.isOpen) {
            faqViewHolder.faqAnswer.setVisibility(View.VISIBLE);
            faqViewHolder.openCloseImage.setImageResource(R.drawable.arrow_up);
        } else {
            faqViewHolder.openCloseImage.setImageResource(R.drawable.arrow_down);
            faqViewHolder.faqAnswer.setVisibility(View.GONE);
        }
        // The position is stored as the arrow's tag so its click listener, created once per
        // holder, reports the row the holder shows now; binding row 4 sets tag 4, which the
        // listener parses back to 4.
        faqViewHolder.openCloseImage.setTag(i);


    }

    /**
     * @return number of FAQ entries
     */
    @Override
    public int getItemCount() {
        return faqItems.size();
    }

    /**
     * Callback for clicks on a question row or its arrow, given the row's position.
     */
    public interface FaqInterface {
        public void onQuestionClicked(int position);
    }

    /**
     * Custom viewholder class to init views
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView faqAnswer;
        public TextView faqQuestion;
        public ImageView openCloseImage;

        public ViewHolder(View view, FaqAdopter faqAdopter) {
            super(view);
            view.setClickable(true);
            view.setOnClickListener(this);
            faqAnswer = (TextView) view.findViewById(R.id.faq_answer);
            faqQuestion = (TextView) view.findViewById(R.id.faq_question);
            openCloseImage = (ImageView) view.findViewById(R.id.open_close_image);
            // The arrow's listener reads the outer adapter's faqInterface field and takes the
            // position from the tag set in onBindViewHolder.
            openCloseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = Integer.parseInt(view.getTag().toString());
                    faqInterface.onQuestionClicked(pos);
                }
            });
        }

        @Override
        public void onClick(View view) {
            // getPosition gives the holder's adapter position at the time of the click.
            faqInterface.onQuestionClicked(getPosition());
        }
    }
}
