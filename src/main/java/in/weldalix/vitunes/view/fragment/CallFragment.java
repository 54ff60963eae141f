package in.weldalix.vitunes.view.fragment;

import android.os.Bundle;
import android.telecom.Call;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.binding.CoordinatorListBinding;

import app.callback.CallActionListener;

import in.weldalix.vitunes.dialer.CallManager;

import in.weldalix.vitunes.view.adapter.CallListAdapter;

import java.util.List;

/**
 * CallFragment - Fragment that displays a list of calls.
 */
public class CallFragment extends Fragment implements CallActionListener {
    private String title = "";
    private CoordinatorListBinding binding;
    private CallListAdapter adapter;

    /**
     * The View parameter is unused; it lets this match View.OnClickListener as a method reference.
     */
    private void goBack(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onCallsChanged() {
        getActivity().onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CoordinatorListBinding.inflate(inflater);
        binding.backButton.setOnClickListener(this::goBack);

        // The first list shown is CallManager's heldCalls; updateCalls later replaces it through
        // setCalls.
        adapter = new CallListAdapter(getActivity(), CallManager.getInstance().heldCalls, this);
        binding.list.setAdapter(adapter);

        return binding.getRoot();
    }

    /**
     * Updates the list of calls displayed in the fragment.
     * Leaves the screen when one call or none is left.
     *
     * @param calls List of call objects to display.
     */
    public void updateCalls(List<Call> calls) {
        try {
            // The screen needs at least two calls, so null, an empty list or a single call leaves
            // it instead.
            if (calls == null || calls.size() <= 1) {
                getActivity().onBackPressed();
                return;
            }
            // The adapter is null until onCreateView has run.
            if (adapter != null) {
                adapter.setCalls(calls);
            }
        } catch (Exception e) {
            // no-op
        }
    }
}
