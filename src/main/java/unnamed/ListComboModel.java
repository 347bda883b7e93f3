package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Implementacao do modelo Combo baseado em uma lista
 */
public final class ListComboModel implements ComboBoxModel
{
    /**
     * Obtem o tamanho do combo
     * @return int
     */
	@Override
	public final int getSize() { return (this.items == null) ? 0 : this.items.size(); }
    /**
     * Conjunto de items que compoe o combo
     */
	public List items;
    /**
     * Indice do item selecionado
     */
	public int selectedIndex = -1;
    /**
     * ListDataListener
     */
	public List listDataListeners;
	
	/**
	 * Adiciona um item na lista
	 * @param item Item
	 */
	public final void addItem(String item)
	{
		// The list is created on the first add. Until then getSize reports 0.
		if (this.items == null)
			this.items = new ArrayList();
		this.items.add(item);
		fireListDataEvent(ListDataEvent.INTERVAL_ADDED, this.items.size() - 1);
	}
	
    /**
     * Obtem o item selecionado atualmente no combo
     * @return Objeto
     */
	@Override
	public final Object getSelectedItem() 
	{
    	// -1 means no selection.
    	if (this.selectedIndex == -1) return null;
		if (this.items == null) return null;
    	return this.items.get(this.selectedIndex);
    }

    /**
     * Indica qual é o item selecionado atualmente no combo
     * @param item Object
     */
	@Override
	public final void setSelectedItem(Object item) 
	{
		// Before any item exists the selection cannot change.
		if (this.items == null) return;
		// An item not in the list gives -1, which clears the selection. With duplicates, the first
		// match is selected.
		this.selectedIndex = this.items.indexOf(item);
		fireListDataEvent(ListDataEvent.CONTENTS_CHANGED, -1);
	}

    /**
     * Insere um novo ListDataListener
     * @param listener ListDataListener
     */
	@Override
	public final void addListDataListener(ListDataListener listener) 
	{
		if (this.listDataListeners == null)
			this.listDataListeners = new ArrayList();
		// The same listener can be registered more than once. A remove takes out one occurrence.
		this.listDataListeners.add(listener);
	}

    /**
     * Obtem o item na posição indicada
     * @param index Posição do item
     * @return Objeto
     */
	@Override
	public final Object getElementAt(int index) 
	{
		// With no list yet this throws ArrayIndexOutOfBoundsException. Otherwise List.get throws
		// IndexOutOfBoundsException for a bad index.
		if (this.items == null) throw new ArrayIndexOutOfBoundsException(index);
		return this.items.get(index);
	}

    /**
     * Remove um ListDataListener
     * @param listener ListDataListener
     */
	@Override
	public final void removeListDataListener(ListDataListener listener) 
	{
		if (this.listDataListeners == null) return;
		this.listDataListeners.remove(listener);
	}

    /**
     * Avisa os ListDataListener de um item adicionado ou de uma mudança da seleção
     * @param type ListDataEvent.INTERVAL_ADDED ou ListDataEvent.CONTENTS_CHANGED
     * @param index Posição do item adicionado, ou -1
     */
	private void fireListDataEvent(int type, int index)
	{
		if (this.listDataListeners == null) return;
		ListDataEvent event = new ListDataEvent(this, type, index, index);
		// From the last listener to the first, as the Swing models do.
		for (int i = this.listDataListeners.size() - 1; i >= 0; i--)
		{
			ListDataListener listener = (ListDataListener) this.listDataListeners.get(i);
			if (type == ListDataEvent.INTERVAL_ADDED) listener.intervalAdded(event);
			else listener.contentsChanged(event);
		}
	}
}
