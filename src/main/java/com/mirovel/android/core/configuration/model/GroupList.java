/*
 * Keeps groups in an indexed list seeded with predefined groups, then merges groups from a JSON
 * array into it. An entry whose id matches a seeded or earlier group updates that instance in
 * place; other entries are appended as new groups. findGroup looks a group up by id, and toJSON
 * writes back every group, seeded ones included, in list order.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.JsonModelList;
import app.collect.text.StringUtils;
import app.collect.model.IndexedList;
import org.json.JSONArray;
import org.json.JSONException;

public class GroupList extends JsonModelList {
    private IndexedList<Group> groups = new IndexedList<>(Group.EMPTY);

    /**
     * Seeding order fixes the position of these groups in the toJSON output; groups merged from
     * JSON follow them.
     */
    private GroupList() {
        super();
        //BIST
        groups.add(Group.BIST);
        groups.add(Group.BIST_ENDEKS);

        //VIOP
        groups.add(Group.VIOP_VADELI);
        groups.add(Group.VIOP_OPSIYON);

        //Dunya Borsalari
        groups.add(Group.PARITE);
        groups.add(Group.DUNYA_BORSA_ENDEKS);
        groups.add(Group.SERBEST_PIYASA);
        groups.add(Group.MERKEZ_BANKASI_KUR);
        groups.add(Group.EMTIA);
        groups.add(Group.CBOT);
        groups.add(Group.CBOT_MINI);
        groups.add(Group.CME);
        groups.add(Group.CME_MINI);
        groups.add(Group.NASDAQ);
        groups.add(Group.COMEX);
        groups.add(Group.COMEX_MINI);
        groups.add(Group.NYMEX);
        groups.add(Group.NYMEX_MINI);
        groups.add(Group.EURONEXT);
        groups.add(Group.CFD);
        groups.add(Group.EUX);
        groups.add(Group.DJI);
        groups.add(Group.S_AND_P);
        groups.add(Group.DAX);
        groups.add(Group.PRECIOUS_METALS_SPOT_RATE);
        groups.add(Group.GOVERNMENT_BOND_YIELD);

        //Varantlar
        groups.add(Group.DEUTSCHE_VARANT);
        groups.add(Group.IS_VARANT);

        //Adex
        groups.add(Group.ASE);
        groups.add(Group.CSE);
        groups.add(Group.ADEX_INDEX_FUTURES);
        groups.add(Group.ADEX_INDEX_OPTIONS);
        groups.add(Group.ADEX_REV_REPO);
        groups.add(Group.ADEX_STOCK_FUTURES);
        groups.add(Group.ADEX_STOCK_OPTIONS);
        groups.add(Group.ADEX_STOCK_REPO);
    }

    @SuppressWarnings("WeakerAccess")
    public static GroupList createFromJSON(JSONArray jsonArray) throws JSONException {
        GroupList groupList = new GroupList();
        groupList.fromJSON(jsonArray);
        return groupList;
    }

    @Override
    public void fromJSON(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each entry must carry an "id"; a missing one throws JSONException.
            String id = jsonArray.getJSONObject(i).getString("id");
            Group group = groups.getByIndex(id);
            // Updating the existing instance means any code holding that Group sees the new
            // values. An empty id never updates: it always appends a new group, so repeated empty
            // ids create repeated groups.
            if (!Group.isEmpty(group) && StringUtils.isNotEmpty(id)) {
                group.fromJSON(jsonArray.getJSONObject(i));
            } else {
                group = Group.createFromJSON(jsonArray.getJSONObject(i));
                groups.add(group);
            }
        }
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < groups.size(); i++) {
            jsonArray.put(groups.getAt(i).toJSON());
        }
        return jsonArray;
    }

    /**
     * A null lookup result is replaced with Group.EMPTY, so this method never returns null.
     */
    public Group findGroup(String id) {
        Group group = groups.getByIndex(id);
        return group == null ? Group.EMPTY : group;
    }
}
