/*
 * FavouritesHelper's admission colleges are read once per view creation and listed with
 * CollegeAdapter, which reports taps back through onItemClick. A tap stores the chosen college in
 * EduHelpApplication.admissionCollege and stacks AboutCollegeFragment with type 3. That type
 * matches the admissionCollege choice made in CollegeDirectionFragment. The home button and the
 * empty-state dialog both leave through goBack.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollegeFragment;
import com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeAdapter;
import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.recycler.BottomSpaceDecoration;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;

import java.util.ArrayList;

/**
 * Shows the colleges the user took admission in. A tap opens their details (type 3); with none, a
 * dialog is shown whose positive button goes back.
 */
public class AdmissionsCollegesFragment extends Fragment implements OnItemClickListener {

    /**
     * This is kept so that onItemClick maps a position back to the same list the adapter shows.
     */
    ArrayList<College> colleges;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admissions_colleges, container, false);
        colleges = FavouritesHelper.getAdmissionColleges();

        RecyclerView rvCollges = view.findViewById(R.id.rvCollges);
        rvCollges.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCollges.addItemDecoration(new BottomSpaceDecoration(30));
        // Passing this fragment as the listener lets the adapter's row taps arrive in onItemClick.
        rvCollges.setAdapter(new CollegeAdapter(getActivity(), colleges, this));

        view.findViewById(R.id.ivHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // The dialog appears only when the list is empty at view creation, and the empty list is
        // still set on the adapter behind it.
        if (colleges.size() == 0) {
            new DialogHelper(getActivity()).show(DialogMessageType.getDialogContent(DialogMessageType.ADMISSIONS_EMPTY_STATE), new DialogHelper.DialogListener() {
                @Override
                public void onPositiveClick(int requestCode) {
                    goBack();
                }

                // Only the positive answer leaves the screen; the negative and neutral answers do
                // nothing here.
                @Override
                public void onNegativeClick(int requestCode) {

                }

                @Override
                public void onNeutralClick(int requestCode) {

                }
            });
        }
        return view;
    }

    public void goBack() {
        // getActivity is null once the fragment is detached, for example when the dialog is
        // answered after the fragment has gone; nothing happens then.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // This guards the get below against a position that lies outside colleges.
        if (ListUtils.isValidIndex(position, colleges)) {
            // The college is stored before the details fragment is created, because that fragment
            // reaches it only through this shared field.
            EduHelpApplication.admissionCollege = colleges.get(position);
            // The details are added over navigationAdmissionsColleges with a back-stack entry, so
            // Back removes them and shows this list again.
            getFragmentManager().beginTransaction()
                    .add(R.id.navigationAdmissionsColleges, AboutCollegeFragment.newInstance(3))
                    .addToBackStack(null)
                    .commit();
        }
    }
}
