/*
 * Binds stored User records into rows of a load-more list adapter that uses the adapter_user
 * layout.
 */
package com.belmelia.go.feature.history;

import com.massivedisaster.adal.adapter.AbstractLoadMoreBaseAdapter;
import com.massivedisaster.adal.adapter.BaseViewHolder;
import com.belmelia.go.R;
import com.belmelia.go.model.User;

import java.util.List;

public class AdapterUser extends AbstractLoadMoreBaseAdapter<User> {

    public AdapterUser(List<User> lstItems) {
        super(R.layout.adapter_user, lstItems);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, User item) {
        // The name line falls back to the assembly when no voter is set.
        holder.setText(R.id.txtName, item.getVoter() == null ? item.getAssembly() : item.getVoter());
        // With a group, the group and voter number are joined by a space, so group "A" and number
        // 12 show "A 12". Without a group, the id is shown.
        holder.setText(R.id.txtBirthdate, item.getGroup() != null ? item.getGroup() + " " + item.getVoterNumber() : item.getId());
    }

    /**
     * Left empty, so error rows get no extra binding.
     */
    @Override
    protected void bindError(BaseViewHolder holder, boolean isFullErrorEnabled) {
    }
}
