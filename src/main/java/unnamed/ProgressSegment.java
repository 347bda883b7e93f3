package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Um segmento da barra de progresso: um bloco preenchido com a cor de primeiro plano, com cantos
 * arredondados (arc) e uma borda mais escura da largura indicada.
 */
public class ProgressSegment extends Component {
	public int borderWidth = 0;
	public int arc = 0;

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	public void setArc(int arc) {
		this.arc = arc;
	}

	/**
	 * Pinta o segmento nos seus limites, no Graphics dado.
	 */
	@Override
	public void paint(Graphics g) {
		Rectangle r = getBounds();
		Color color = (getForeground() != null) ? getForeground() : Color.BLACK;
		g.setColor(color);
		g.fillRoundRect(r.x, r.y, r.width, r.height, arc, arc);
		g.setColor(color.darker());
		for (int i = 0; i < borderWidth; i++) {
			g.drawRoundRect(r.x + i, r.y + i, r.width - 1 - 2 * i, r.height - 1 - 2 * i, arc, arc);
		}
	}
}
