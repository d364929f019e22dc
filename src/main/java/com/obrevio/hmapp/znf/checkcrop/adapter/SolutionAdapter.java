/*
 * Binds each treatment plan of a crop case to a row. The row shows a plan number, the affected
 * target, usage text, interval, spray mode and affect types, followed by one child view per
 * formulation and one per feedback entry. Plans are numbered in reverse order of position. Affect
 * types arrive as codes joined by '|'. getNamesByCodes turns them into names by looking up each
 * code in the local xUtils table of the class named by a string.
 */
package com.obrevio.hmapp.znf.checkcrop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseBaseDB;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailCropDetectionSolutionDetailInfo;
import com.obrevio.hmapp.znf.checkcrop.view.FeedbackDetailView;
import com.obrevio.hmapp.znf.checkcrop.view.FormulationDetailView;

import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.x;

import static com.obrevio.hmapp.znf.checkcrop.utils.ChineseNumberConverter.toChineseNumeral;

/**
 * 方案列表的适配器
 *
 */

public class SolutionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<DetailCropDetectionSolutionDetailInfo> solutions;

    public SolutionAdapter(Context context, List<DetailCropDetectionSolutionDetailInfo> solutions) {
        this.context = context;
        this.solutions = solutions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return solutions.size();
    }

    @Override
    public Object getItem(int position) {
        return solutions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SolutionViewHolder solutionViewHolder;
        DetailCropDetectionSolutionDetailInfo solution = solutions.get(position);
        if (convertView == null) {
            solutionViewHolder = new SolutionViewHolder();
            convertView = inflater.inflate(R.layout.adapter_checkcropdetail_solution, null);

            solutionViewHolder.planNumber = (TextView) convertView.findViewById(R.id.tv_adapter_checksolution_fangannum);
            solutionViewHolder.affectName = (TextView) convertView.findViewById(R.id.tv_adapter_checksolution_binghainame);
            solutionViewHolder.usageDesc = (TextView) convertView.findViewById(R.id.tv_adapter_checksolution_miaoshu);
            solutionViewHolder.interval = (TextView) convertView.findViewById(R.id.tv_adapter_checksolution_jiange);
            solutionViewHolder.sprayMode = (TextView) convertView.findViewById(R.id.tv_adapter_checksolution_pensafangshi);
            solutionViewHolder.affectType = (TextView) convertView.findViewById(R.id.tv_adapter_checksolution_shouzeitype);
            solutionViewHolder.formulationLayout = (LinearLayout) convertView.findViewById(R.id.ll_adapter_checksolution_yongyaopeifang);
            solutionViewHolder.feedbackLayout = (LinearLayout) convertView.findViewById(R.id.ll_adapter_checksolution_freeback);
            convertView.setTag(solutionViewHolder);
        } else {
            solutionViewHolder = (SolutionViewHolder) convertView.getTag();
        }

        if (solution != null) {
            // Numbering counts down. With 3 plans, position 0 passes 3 and position 2 passes 1, so
            // the first row carries the highest number and the last row carries 1.
            solutionViewHolder.planNumber.setText("方案" + toChineseNumeral(solutions.size() - position));
            solutionViewHolder.affectName.setText(nullToEmpty(solution.getTheCropDetectionSolution().getAffectName()));
            solutionViewHolder.usageDesc.setText(nullToEmpty(solution.getTheCropDetectionSolution().getUsageDesc()));
            solutionViewHolder.interval.setText(nullToEmpty(solution.getTheCropDetectionSolution().getInterval()));
            solutionViewHolder.sprayMode.setText(nullToEmpty(solution.getTheCropDetectionSolution().getSprayMode()));
            // The raw code string goes through nullToEmpty first, so a null or literal "null"
            // value yields an empty name without any database query.
            solutionViewHolder.affectType.setText(getNamesByCodes(nullToEmpty(solution.getTheCropDetectionSolution().getAffectTypes()), "com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseAffectTypeDB"));

            // Recycled rows still hold the child views of the plan they showed before, so both
            // containers are emptied before new children are added.
            solutionViewHolder.formulationLayout.removeAllViews();
            for (int i = 0; i < solution.getLstCripDetectionSolutionFormulation().size(); i++) {
                // Each formulation becomes its own view, given its index i, and is stretched to
                // the container's width with wrap-content height.
                FormulationDetailView formulationDetailView = new FormulationDetailView(context, solution.getLstCripDetectionSolutionFormulation().get(i), i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                solutionViewHolder.formulationLayout.addView(formulationDetailView, params);
            }
            solutionViewHolder.feedbackLayout.removeAllViews();
            for (int j = 0; j < solution.getLstCropDetectionSolutionFeedbacksDetailInfo().size(); j++) {
                FeedbackDetailView feedbackDetailView = new FeedbackDetailView(context, solution.getLstCropDetectionSolutionFeedbacksDetailInfo().get(j), j);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                solutionViewHolder.feedbackLayout.addView(feedbackDetailView, params);
            }
        }
        return convertView;
    }

    /**
     * The literal text "null" is also treated as missing, so that string never appears on screen.
     */
    private String nullToEmpty(String orig) {
        return (orig == null || orig.equals("null")) ? "" : orig;
    }

    class SolutionViewHolder {
        private TextView planNumber, affectName, usageDesc, interval, sprayMode, affectType;
        private LinearLayout formulationLayout, feedbackLayout;
    }

    /**
     * Finds the name for one code by loading every row of the given entity class and scanning them
     * all. Rows are read as CheckCropBaseBaseDB, so the class must map to that type. The scan does
     * not stop at a match, so if several rows share the code the last one's name wins. No match,
     * an unresolvable class name or a database error all give the empty string.
     */
    private String getNamesByCode(String code, String classname) {
        String name = "";
        try {
            List<CheckCropBaseBaseDB> list;
            Class object = Class.forName(classname);
            // Runs synchronously inside getView, once for every code in the affect-type string.
            list = x.getDb(HMApplication.getDaoConfig()).selector(object).findAll();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    name = code.equals(list.get(i).getCode()) ? list.get(i).getName() : name;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Splits the '|'-joined codes and rejoins their names with '|'; for example "A|B" returns
     * nameA|nameB. A separator is added only once the result is non-empty. So for "X|B", where X
     * has no match, the result is just nameB, while an unmatched code after a match leaves a
     * trailing '|'.
     */
    private String getNamesByCodes(String code, String classname) {
        String name = "";
        if (code.equals("")) {
            return name;
        } else {
            // The bar is escaped because split takes a regular expression, in which a bare | would
            // match the empty string between every character.
            String[] codes = code.split("\\|");
            for (int i = 0; i < codes.length; i++)
                name = name.equals("") ? getNamesByCode(codes[i], classname) : name + "|" + getNamesByCode(codes[i], classname);
            return name;
        }
    }

}
