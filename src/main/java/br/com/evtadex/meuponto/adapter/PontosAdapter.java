/*
 * Fills each list row with a Ponto's title and street name, showing a check image only on the
 * chosen one. Rows are recycled through a view holder cached in the view's tag.
 */
package br.com.evtadex.meuponto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.evtadex.meuponto.R;
import br.com.evtadex.meuponto.model.Ponto;

import java.util.List;

public class PontosAdapter extends ArrayAdapter<Ponto> {

	public PontosAdapter(Context context, int resource, List<Ponto> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		PontosViewHolder holder;
		// A new row is inflated only when no recycled view exists; its child views are looked up
		// once and stored in the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.linha_ponto, parent, false);
			holder = new PontosViewHolder();
			holder.titulo = (TextView) convertView.findViewById(R.id.linhaponto_titulo);
			holder.endereco= (TextView) convertView.findViewById(R.id.linhaponto_endereco);
			holder.check = (ImageView) convertView.findViewById(R.id.linhaponto_check);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder, so no findViewById calls are repeated.
			holder = (PontosViewHolder) convertView.getTag();
		}

		Ponto ponto = getItem(position);
		holder.titulo.setText(ponto.getTitulo());
		holder.endereco.setText(ponto.getNomeRua());
		// Visibility is set in both branches because a recycled row may still show the check from
		// an earlier Ponto.
		if(ponto.isEscolhido() == true){
			holder.check.setVisibility(View.VISIBLE);
		}else{
			holder.check.setVisibility(View.GONE);
		}
		// The image is kept non-focusable so it does not take focus from the list row.
		holder.check.setFocusable(false);
		
		return convertView;
	}

	/**
	 * Caches the three child views of a row so getView need not look them up again.
	 */
	static class PontosViewHolder {
		TextView titulo;
		TextView endereco;
		ImageView check;
	}
	
	@Override
	public Ponto getItem(int position) {
		return super.getItem(position);
	}
	
}
